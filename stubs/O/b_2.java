// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// androidx.core's Pair: a = first, b = second.
package O;

public class b_2 {
    public Object a;
    public Object b;
}
