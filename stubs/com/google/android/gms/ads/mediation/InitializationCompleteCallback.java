// Stand-in for AdMob's mediation InitializationCompleteCallback (see MobileAds).
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
    void onInitializationFailed(String error);
}
