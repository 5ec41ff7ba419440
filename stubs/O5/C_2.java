// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// LuaJ's LuaValue.
package O5;

public abstract class C_2 {
}
