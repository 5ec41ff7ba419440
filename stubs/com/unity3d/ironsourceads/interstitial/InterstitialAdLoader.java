// Stand-in for the ironSource/LevelPlay interstitial ad loader (not served): no network, nothing loads.
package com.unity3d.ironsourceads.interstitial;

import com.ironsource.cm;

public final class InterstitialAdLoader {
    private InterstitialAdLoader() {}

    /** Starts a load of the request; the stand-in has no ads to load. */
    public static void b(cm request) {
    }
}
