// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// androidx.core's Pools.Pool, handing on to the real pool.
package com.google.common.reflect;

import androidx.core.util.Pools;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class A_2 {
    private final Pools.Pool pool;

    public A_2(Pools.Pool pool) {
        this.pool = pool;
    }

    public Object acquire() {
        return pool.acquire();
    }

    /** release */
    public boolean b(Object instance) {
        return pool.release(instance);
    }
}
