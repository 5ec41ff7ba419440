// Stand-in for the TopOn (AnyThink) native-ad loader (see com.anythink.core.api.ATSDK): a request
// loads a plain ad at once, or fails when ATSDK.standInFails is set.
package com.anythink.nativead.api;

import android.content.Context;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import java.util.Map;

public class ATNative {
    private final String placementId;
    private ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATNativeNetworkListener listener) { this.listener = listener; }
    public void setLocalExtra(Map<String, Object> extra) {}

    public void makeAdRequest() {
        ATSDK.post(() -> {
            if (ATSDK.standInFails) {
                if (listener != null) listener.onNativeAdLoadFail(new AdError("4001", "No fill (stand-in)"));
                return;
            }
            loaded = new NativeAd(placementId);
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, handed out once. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
