// Stand-in for AdMob's Unity mediation adapter (not served): passes a bidding token on, or fails without one.
package com.google.ads.mediation.unity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;

public final class UnityMediationAdapter {
    private UnityMediationAdapter() {}

    public static void a(SignalCallbacks callbacks, String token) {
        if (token == null) {
            callbacks.onFailure(new AdError(0, "Unity Ads returned no token", "com.google.ads.mediation.unity"));
        } else {
            callbacks.onSuccess(token);
        }
    }
}
