// Stand-in for the TopOn (AnyThink) SDK, which is not served here: the native-ad load callback.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
