// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// LuaJ's LuaTable entry.
package O5;

public abstract class r_2 implements w_2 {
    public abstract r_2 h(C_2 value);

    public abstract C_2 c();
}
