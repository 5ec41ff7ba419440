// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// LuaJ's LuaTable.DeadSlot: a slot whose key is gone; it only passes calls on to the rest.
package l1;

import O5.C_2;
import O5.v_2;
import O5.w_2;

public final class d_2 implements v_2 {
    private final Object key;
    private v_2 next;

    public d_2(Object key, v_2 next) {
        this.key = key;
        this.next = next;
    }

    public w_2 a(C_2 key) { return null; }

    public v_2 d() { return next; }

    public w_2 first() { return null; }

    public v_2 g(w_2 target, C_2 value) {
        v_2 rest = next != null ? next.g(target, value) : null;
        next = rest;
        return rest;
    }

    public v_2 j(v_2 rest) { return rest; }

    public v_2 l(v_2 entry) {
        if (next != null) {
            next = next.l(entry);
            return this;
        }
        return entry;
    }

    public boolean n(C_2 key) { return false; }

    public int o(int mask) { return 0; }

    public int q(int max) { return 0; }

    public v_2 r(w_2 target) {
        if (next != null) {
            next = next.r(target);
        }
        return this;
    }

    @Override
    public String toString() {
        return "<dead" + (key != null ? ": " + key : "") + ">";
    }
}
