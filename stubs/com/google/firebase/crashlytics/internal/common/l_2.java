// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Crashlytics' CrashlyticsController: e = its background worker, m = its report uploader, r = set once
// the unsent reports are handled; b(c) marks that the reports are being sent.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public abstract class l_2 {
    public Worker e;
    public Reports m;
    public final TaskCompletionSource<Void> r = new TaskCompletionSource<>();
    public boolean sending;

    public static void b(l_2 c) {
        c.sending = true;
    }

    public interface Reports {
        void sendReports(Executor executor);
    }

    public interface Worker {
        Task<?> submitTask(Callable<?> callable);
    }
}
