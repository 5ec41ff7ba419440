// Stand-in for AdMob's native ad (see MobileAds): a plain ad whose headline is "Ad".
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final String adUnitId;
    private OnPaidEventListener paidListener;
    private boolean destroyed;

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Always "Ad" here; AdMob gives the headline the advertiser set.
     */
    public String getHeadline() { return "Ad"; }
    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
    public void setOnPaidEventListener(OnPaidEventListener listener) { paidListener = listener; }
    public OnPaidEventListener getOnPaidEventListener() { return paidListener; }
    public void destroy() { destroyed = true; }
    public boolean isDestroyed() { return destroyed; }
}
