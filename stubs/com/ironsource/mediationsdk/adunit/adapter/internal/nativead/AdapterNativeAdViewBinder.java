// Stand-in for the ironSource mediation SDK (ad SDK, not rebuilt).
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public class AdapterNativeAdViewBinder {
}
