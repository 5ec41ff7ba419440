package com.google.common.base

import android.util.Log
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener

/**
 * The app's listener kept under a library name; [kind] picks the job. Kind 5: the exit sheet's
 * TopOn native ad, which stays in its ATNative until the sheet takes it.
 */
class F_2(val kind: Int) : ATNativeNetworkListener {
    override fun onNativeAdLoaded() {
        Log.d("NativeAd", "native ad ready for the exit sheet (kind $kind)")
    }

    override fun onNativeAdLoadFail(adError: AdError) {
        Log.w("NativeAd", "native ad failed (kind $kind): ${adError.fullErrorInfo}")
    }
}
