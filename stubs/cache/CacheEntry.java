// Stand-in for kotlinx-serialization's internal CacheEntry: a cached serializer (null when the class has none).
package cache;

import kotlinx.serialization.KSerializer;

public final class CacheEntry {
    public final KSerializer<?> value;

    public CacheEntry(KSerializer<?> value) {
        this.value = value;
    }
}
