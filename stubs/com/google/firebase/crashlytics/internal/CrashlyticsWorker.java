// Stand-in for a Crashlytics 18.6 class (the served firebase-crashlytics is 18.4.3, which lacks it; called members only).
package com.google.firebase.crashlytics.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CrashlyticsWorker {
    private CrashlyticsWorker() {}

    /** Runs the queued runnable after the previous task and completes with null. */
    public static Task<Void> d(Runnable runnable, Task<?> previous) {
        runnable.run();
        return Tasks.forResult(null);
    }
}
