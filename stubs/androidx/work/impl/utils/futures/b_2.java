// Stand-in for WorkManager's SettableFuture: i sets the value, j the failure; the first one wins.
package androidx.work.impl.utils.futures;

import java.util.concurrent.CompletableFuture;

public final class b_2 extends CompletableFuture<Object> {
    public boolean i(Object value) {
        return complete(value);
    }

    public boolean j(Throwable failure) {
        return completeExceptionally(failure);
    }
}
