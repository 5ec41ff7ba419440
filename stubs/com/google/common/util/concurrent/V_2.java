// Stand-in for a Guava internal (obfuscated name): AggregateFuture.
package com.google.common.util.concurrent;

import java.util.Collection;

public abstract class V_2 extends AbstractFuture<Object> {
    @javax.annotation.Nullable public Collection<? extends ListenableFuture<?>> w;

    /** Collects the value of the input future at {@code index}. */
    public abstract void b(int index, @javax.annotation.Nullable Object value);

    /** Fails the aggregate with the input's failure. */
    public void e(@javax.annotation.Nullable Throwable throwable) {
        setException(throwable);
    }

    /** Counts one input as done; completes the aggregate after the last. */
    public abstract void c(@javax.annotation.Nullable Object unused);
}
