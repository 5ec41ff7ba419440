// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// LuaJ's LuaTable.Slot.
package O5;

public interface v_2 {
    w_2 a(C_2 key);

    v_2 d();

    w_2 first();

    v_2 g(w_2 target, C_2 value);

    v_2 j(v_2 rest);

    v_2 l(v_2 entry);

    boolean n(C_2 key);

    int o(int mask);

    int q(int max);

    v_2 r(w_2 target);
}
