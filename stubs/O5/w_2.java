// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// LuaJ's LuaTable.StrongSlot.
package O5;

public interface w_2 extends v_2 {
    K m();

    C_2 value();
}
