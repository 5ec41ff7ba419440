// Stand-in for AdMob's app-open ad (see MobileAds): show() reports shown, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;

public class AppOpenAd {
    private FullScreenContentCallback callback;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}
        public void onAdFailedToLoad(LoadAdError error) {}
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        MobileAds.post(() -> {
            if (MobileAds.standInFails) loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill (stand-in)", ""));
            else loadCallback.onAdLoaded(new AppOpenAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }

    /**
     * Shows no view and reports shown, then dismissed; AdMob's AppOpenAd displays the ad until the
     * user closes it.
     */
    public void show(Activity activity) {
        if (callback == null) return;
        callback.onAdShowedFullScreenContent();
        MobileAds.post(callback::onAdDismissedFullScreenContent);
    }
}
