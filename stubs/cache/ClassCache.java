// Stand-in for kotlinx-serialization's internal ClassValue cache: one entry per class, computed by the owner's first (a Function1 of the KClass).
package cache;

import app.lottie.GenericHolder;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.KSerializer;

public final class ClassCache {
    private final GenericHolder owner;
    private final ConcurrentHashMap<Class<?>, CacheEntry> entries = new ConcurrentHashMap<>();

    public ClassCache(GenericHolder owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    public Object get(Class<?> cls) {
        return entries.computeIfAbsent(cls, c -> new CacheEntry((KSerializer<?>)
                ((Function1<Object, Object>) owner.first).invoke(JvmClassMappingKt.getKotlinClass(c))));
    }
}
