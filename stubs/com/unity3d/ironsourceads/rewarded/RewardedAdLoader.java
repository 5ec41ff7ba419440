// Stand-in for the ironSource/LevelPlay rewarded ad loader (not served): no network, nothing loads.
package com.unity3d.ironsourceads.rewarded;

import com.ironsource.cm;

public final class RewardedAdLoader {
    private RewardedAdLoader() {}

    /** Starts a load of the request; the stand-in has no ads to load. */
    public static void b(cm request) {
    }
}
