// Stand-in for LuaJ's package-private LuaTable.Slot: a node in a hash bucket's chain.
package script;

import org.luaj.vm2.LuaValue;

public interface Slot {
    int keyIndex(int hashMask);

    StrongSlot first();

    StrongSlot find(LuaValue key);

    boolean keyEquals(LuaValue key);

    Slot rest();

    int arrayKey(int max);

    Slot set(StrongSlot target, LuaValue value);

    Slot add(Slot newEntry);

    Slot remove(StrongSlot target);

    Slot relink(Slot rest);
}
