// Stand-in for the TopOn (AnyThink) SDK, which is not served here: no network, nothing paid. A
// request loads at once (on the main thread, as the SDK calls back) a plain "Ad" view, or fails
// when a test sets standInFails.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

public final class ATNative {
    /** Set by tests only: every request then reports a no-fill error. */
    public static boolean standInFails = false;

    private final Context context;
    private ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (standInFails) {
                if (listener != null) listener.onNativeAdLoadFail(new AdError("no fill"));
                return;
            }
            nativeAd = new NativeAd(context);
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, handed out once. */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
