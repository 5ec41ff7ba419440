// Stand-in for AdMob's mediation interstitial listener (see MobileAds).
package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;

public interface MediationInterstitialListener {
    void onAdClosed(AbstractAdViewAdapter adapter);
    void onAdOpened(AbstractAdViewAdapter adapter);
}
