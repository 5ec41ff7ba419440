/*
 * Receives the outcome of one native ad load for a ListFragment. A failure runs
 * handleNativeAdLoadFail in the fragment's lifecycle scope. A success adds the loaded ad, if any,
 * inserts ads unless adsBlocked is set, and calls preloadAds with one fewer pending.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import androidx.lifecycle.lifecycleScope
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import kotlinx.coroutines.launch

class NativeAdLoadListener(
    val atNative: ATNative,
    val listFragment: ListFragment,
    val pendingCount: Int
) : ATNativeNetworkListener {
    override fun onNativeAdLoadFail(adError: AdError) {
        listFragment.lifecycleScope.launch {
            handleNativeAdLoadFail(listFragment)
        }
    }

    override fun onNativeAdLoaded() {
        atNative.nativeAd?.run {
            listFragment.nativeAds += this
        }

        listFragment.apply {
            if (!adsBlocked) insertAds()
            preloadAds(pendingCount - 1)

        }

    }

}
