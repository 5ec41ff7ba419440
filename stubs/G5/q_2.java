// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// kotlinx-serialization's per-class cache: one entry per class, made on first use.
package G5;

import java.util.concurrent.ConcurrentHashMap;

public final class q_2 {
    private final ConcurrentHashMap<Class<?>, O_2> entries = new ConcurrentHashMap<>();

    public Object get(Class<?> type) {
        return entries.computeIfAbsent(type, k -> new O_2());
    }
}
