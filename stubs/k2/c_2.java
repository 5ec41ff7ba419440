// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's FactoryPools.
package k2;

import com.bumptech.glide.util.pool.FactoryPools;
import com.google.common.reflect.A_2;

public final class c_2 {
    private c_2() {}

    /** threadSafe */
    public static <T extends FactoryPools.Poolable> A_2 a(int size, FactoryPools.Factory<T> factory) {
        return new A_2(FactoryPools.threadSafe(size, factory));
    }
}
