package com.google.common.base

import R1.i_2
import android.util.Log
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener
import com.bumptech.glide.util.pool.FactoryPools

/**
 * The app's listener and a library factory kept under one short name; [kind] picks the job.
 * Kind 5: the exit sheet's TopOn native ad, which stays in its ATNative until the sheet takes it.
 * Kind 17: the factory of Glide's digest containers.
 */
class F_2(val kind: Int) : ATNativeNetworkListener, FactoryPools.Factory<i_2> {
    override fun onNativeAdLoaded() {
        Log.d("NativeAd", "native ad ready for the exit sheet (kind $kind)")
    }

    override fun onNativeAdLoadFail(adError: AdError) {
        Log.w("NativeAd", "native ad failed (kind $kind): ${adError.fullErrorInfo}")
    }

    override fun create(): i_2 = i_2()
}
