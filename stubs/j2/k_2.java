// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's LruCache: a = get, d = put.
package j2;

import com.bumptech.glide.util.LruCache;

public final class k_2 extends LruCache<Object, Object> {
    public k_2(long size) {
        super(size);
    }

    public Object a(Object key) {
        return get(key);
    }

    public Object d(Object key, Object value) {
        return put(key, value);
    }
}
