// Stand-in for a shrunk RecyclerView 1.3.2 internal (obfuscated name): the fast scroller's size and thumb state.
package androidx.recyclerview.widget;

public class q_2 {
    public final int a;
    public int k, l, n, o, q, r, v;
    public boolean t, u;
    public final RecyclerView s;

    public q_2(RecyclerView recyclerView, int minimumRange) {
        s = recyclerView;
        a = minimumRange;
    }

    /** Sets the scroller state (0 hidden, 1 visible) and redraws the list. */
    public void i(int state) {
        v = state;
        s.invalidate();
    }
}
