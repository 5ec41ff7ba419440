// Stand-in for constraintlayout-core's solver variable (SolverVariable): its nine goal strengths.
package vector;

public class VectorVariable {
    public final float[] values = new float[9];
}
