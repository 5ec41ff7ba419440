// Stand-in for WorkManager's Operation.State.FAILURE; l is the failure.
package androidx.work;

public final class r_2 {
    public final Throwable l;

    public r_2(Throwable l) {
        this.l = l;
    }
}
