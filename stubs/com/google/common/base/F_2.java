// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// The factory of Glide's digest containers (type 17).
package com.google.common.base;

import com.bumptech.glide.util.pool.FactoryPools;

import R1.i_2;

public final class F_2 implements FactoryPools.Factory<i_2> {
    public final int type;

    public F_2(int type) {
        this.type = type;
    }

    @Override
    public i_2 create() {
        return new i_2();
    }
}
