// Stand-in for an ironSource mediation SDK internal (ad SDK, not rebuilt; the served 8.10.0 jar has other members under these names).
package com.ironsource;

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;

public class fn {
    public static void Q(fn owner, AdapterNativeAdData data, AdapterNativeAdViewBinder binder) {
    }
}
