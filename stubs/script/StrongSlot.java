// Stand-in for LuaJ's package-private LuaTable.StrongSlot.
package script;

public interface StrongSlot extends Slot {
}
