// Stand-in for constraintlayout-core's solver row (ArrayRow), whose members are package-private.
package vector;

public class VectorRow {
}
