// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Kotlin's JvmClassMapping.
package K0;

public final class b_2 {
    private b_2() {}

    /** getJavaClass */
    public static Class<?> t(o5.c_2 type) {
        return type.getJClass();
    }
}
