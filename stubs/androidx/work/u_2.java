// Stand-in for WorkManager's Operation (work-runtime is not in this build); i1 is the in-progress state.
package androidx.work;

public interface u_2 {
    Object i1 = new Object();
}
