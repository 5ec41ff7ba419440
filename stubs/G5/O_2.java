// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// kotlinx-serialization's cache entry of parametrized serializers.
package G5;

import java.util.concurrent.ConcurrentHashMap;

public final class O_2 {
    public final ConcurrentHashMap<Object, Object> a = new ConcurrentHashMap<>();
}
