package com.google.android.datatransport.runtime.scheduling.jobscheduling

import com.google.android.gms.ads.nativead.NativeAd
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment

/**
 * The Downloaded tab's AdMob preload chain: keeps each loaded ad, inserts it, and asks for the next
 * one with one fewer remaining.
 */
class NativeAdPreloadListener(val fragment: DownloadFragment, val remaining: Int, val list: List<Any>) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        fragment.nativeAds.add(nativeAd)
        if (!fragment.adsReady) {
            fragment.insertAds()
        }
        fragment.preloadAds(remaining - 1, list)
    }
}
