// Stand-in for the TopOn (AnyThink) SDK, which is not served here: the error a failed load
// reports.
package com.anythink.core.api;

public final class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
