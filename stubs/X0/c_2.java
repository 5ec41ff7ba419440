// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// WorkManager's Preference row: a = key, b = long value.
package X0;

public class c_2 {
    public String a;
    public Long b;
}
