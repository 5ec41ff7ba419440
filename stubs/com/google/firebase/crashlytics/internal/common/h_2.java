// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// A Crashlytics task (type 0 sends or deletes the unsent reports); Crashlytics is not in this
// build, so it has no work to do.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.Callable;

public final class h_2 implements Callable<Object> {
    public final int type;
    public final Object owner;
    public final Object value;

    public h_2(int type, Object owner, Object value) {
        this.type = type;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object call() {
        throw new UnsupportedOperationException("Crashlytics is not in this build");
    }
}
