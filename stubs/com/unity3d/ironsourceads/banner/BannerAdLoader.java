// Stand-in for the ironSource/LevelPlay banner ad loader (not served): no network, nothing loads.
package com.unity3d.ironsourceads.banner;

import com.ironsource.cm;

public final class BannerAdLoader {
    private BannerAdLoader() {}

    /** Starts a load of the request; the stand-in has no ads to load. */
    public static void b(cm request) {
    }
}
