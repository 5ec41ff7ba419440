// Stand-in for the AdMob-Mintegral mediation adapter (not served): only the members called.
package com.google.ads.mediation.mintegral;

import com.google.android.gms.ads.AdError;

public final class MintegralConstants {
    public static final String ERROR_DOMAIN = "com.google.ads.mediation.mintegral";

    private MintegralConstants() {}

    public static AdError createSdkError(int code, String message) {
        return new AdError(code, message, ERROR_DOMAIN);
    }
}
