// Stand-in for the TopOn (AnyThink) interstitial (see com.anythink.core.api.ATSDK): load() makes
// it ready at once; show() lays a plain "Ad" over the activity and a tap on it closes it. With
// ATSDK.standInFails set a load fails, and a show reports a video error.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.google.android.gms.ads.MobileAds;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }
    public boolean isAdReady() { return ready; }

    public void load() {
        ATSDK.post(() -> {
            ready = !ATSDK.standInFails;
            if (listener == null) return;
            if (ready) listener.onInterstitialAdLoaded();
            else listener.onInterstitialAdLoadFail(new AdError("4001", "No fill (stand-in)"));
        });
    }

    public void show(Activity activity) {
        ATInterstitialListener l = listener;
        if (!ready || ATSDK.standInFails) {
            if (l != null) ATSDK.post(() -> l.onInterstitialAdVideoError(new AdError("4003", "Show failed (stand-in)")));
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        View ad = MobileAds.plainAdView(activity);
        ad.setOnClickListener(v -> {
            root.removeView(ad);
            if (l != null) l.onInterstitialAdClose(info);
        });
        root.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (l != null) l.onInterstitialAdShow(info);
    }
}
