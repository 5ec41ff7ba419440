// Stand-in for WorkManager's Operation.State.SUCCESS.
package androidx.work;

public final class t_2 {
}
