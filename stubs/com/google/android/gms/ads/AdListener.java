// Stand-in for AdMob's AdListener (see MobileAds).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(LoadAdError error) {}
    public void onAdClicked() {}
    public void onAdClosed() {}
    public void onAdImpression() {}
    public void onAdOpened() {}
}
