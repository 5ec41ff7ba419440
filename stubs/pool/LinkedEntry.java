// Stand-in for Glide's package-private GroupedLinkedMap.LinkedEntry: a bucket of values in a circular list.
package pool;

import java.util.List;

public final class LinkedEntry<V> {
    public final Object key;
    public List<V> values;
    public LinkedEntry<V> next = this;
    public LinkedEntry<V> prev = this;

    public LinkedEntry(Object key) {
        this.key = key;
    }
}
