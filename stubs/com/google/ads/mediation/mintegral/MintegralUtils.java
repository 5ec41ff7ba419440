// Stand-in for the AdMob-Mintegral mediation adapter (not served): there is no consent to pass on.
package com.google.ads.mediation.mintegral;

import android.content.Context;

public final class MintegralUtils {
    private MintegralUtils() {}

    public static void configureMintegralPrivacy(Context context, Object sdk) {
    }
}
