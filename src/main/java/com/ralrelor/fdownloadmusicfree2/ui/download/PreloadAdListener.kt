/*
 * Drives the TopOn side of DownloadFragment's ad preload chain. On success it stores the ad,
 * inserts ads unless adsReady is set, and requests the next with remainingCount lowered by one. On
 * failure it waits a second and retries.
 */
package com.ralrelor.fdownloadmusicfree2.ui.download

import androidx.lifecycle.lifecycleScope
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreloadAdListener(
    private val nativeAd: ATNative,
    private val fragment: DownloadFragment,
    private val remainingCount: Int,
    private val preloadList: List<Any>
) : ATNativeNetworkListener {

    override fun onNativeAdLoadFail(adError: AdError) {
        fragment.lifecycleScope.launch {
            delay(1000L)
            withContext(Dispatchers.Main) {
                // Retrying with 1 means a later success ends the chain, since it then requests
                // with 0.
                fragment.preloadAds(1, preloadList)
            }
        }
    }

    override fun onNativeAdLoaded() {
        val loadedAd = nativeAd.nativeAd

        if (loadedAd != null) {
            fragment.nativeAds.add(loadedAd)
        }

        if (!fragment.adsReady) {
            fragment.insertAds()
        }
        fragment.preloadAds(remainingCount - 1, preloadList)
    }
}
