// Stand-in for kotlinx-serialization's internal ClassValue cache: one entry per class, computed by a Function1 of the KClass.
package cache;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.KSerializer;

public final class ClassCache {
    private final Object compute;
    private final ConcurrentHashMap<Class<?>, CacheEntry> entries = new ConcurrentHashMap<>();

    public ClassCache(Object compute) {
        this.compute = compute;
    }

    @SuppressWarnings("unchecked")
    public Object get(Class<?> cls) {
        return entries.computeIfAbsent(cls, c -> new CacheEntry((KSerializer<?>)
                ((Function1<Object, Object>) compute).invoke(JvmClassMappingKt.getKotlinClass(c))));
    }
}
