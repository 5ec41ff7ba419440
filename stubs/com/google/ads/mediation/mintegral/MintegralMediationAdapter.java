// Stand-in for the AdMob-Mintegral mediation adapter (not served): b() gives the SDK object.
package com.google.ads.mediation.mintegral;

public final class MintegralMediationAdapter {
    private static final Object SDK = new Object();

    private MintegralMediationAdapter() {}

    public static Object b() {
        return SDK;
    }
}
