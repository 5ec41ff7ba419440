// Stand-in for AdMob's AdLoader (see MobileAds): a native ad loads at once, or fails when a test
// sets MobileAds.standInFails.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder b) {
        adUnitId = b.adUnitId;
        nativeListener = b.nativeListener;
        adListener = b.adListener;
    }

    public void loadAd(AdRequest request) {
        // Reports a result on a later main-loop turn without any network request; AdMob's AdLoader
        // fetches a real ad first.
        MobileAds.post(() -> {
            if (MobileAds.standInFails) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill (stand-in)", ""));
                return;
            }
            if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd(adUnitId));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    /** Loads up to max ads, each reported on its own. */
    public void loadAds(AdRequest request, int max) {
        for (int i = 0; i < max; i++) loadAd(request);
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            // Options are ignored here; AdMob applies them to native loads.
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
