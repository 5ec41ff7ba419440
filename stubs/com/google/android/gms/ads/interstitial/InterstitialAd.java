// Stand-in for AdMob's interstitial (see MobileAds): show() lays a plain "Ad" over the activity
// and reports it shown, with a paid event of nothing (0 micros); a tap on it closes it. A second show of one ad, or a show while
// MobileAds.standInFails is set, reports a failed show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        MobileAds.post(() -> {
            if (MobileAds.standInFails) loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill (stand-in)", ""));
            else loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { paidListener = listener; }
    public OnPaidEventListener getOnPaidEventListener() { return paidListener; }
    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }

    public void show(Activity activity) {
        FullScreenContentCallback cb = callback;
        if (shown || MobileAds.standInFails) {
            AdError error = shown ? new AdError(1, "The ad has already been shown.", "") : new AdError(0, "Show failed (stand-in)", "");
            if (cb != null) MobileAds.post(() -> cb.onAdFailedToShowFullScreenContent(error));
            return;
        }
        shown = true;
        // Lays a plain view over the activity's window instead of AdMob's full-screen ad; a tap on
        // it closes it.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        View ad = MobileAds.plainAdView(activity);
        ad.setOnClickListener(v -> {
            root.removeView(ad);
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
        root.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (cb != null) cb.onAdShowedFullScreenContent();
        // Reports a paid event of zero at once; AdMob reports the ad's estimated earnings.
        if (paidListener != null) paidListener.onPaidEvent(new AdValue(0, "USD"));
    }
}
