// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Crashlytics' CrashlyticsController: e = its background worker.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public abstract class l_2 {
    public Worker e;

    public interface Worker {
        Task<?> submitTask(Callable<?> callable);
    }
}
