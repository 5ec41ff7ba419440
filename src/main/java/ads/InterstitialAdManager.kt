/*
 * Loads and shows interstitial and native ads through TopOn or AdMob and keeps the loaded ad
 * objects and show state in shared fields. On AdMob, loadInterstitial caches the ad through
 * InterstitialLoadCallback. showInterstitial then shows it with a full-screen callback that resets
 * the cache, reloads and stamps lastShownTime on dismissal. When no ad is shown because of
 * throttling or absence, the caller's callback runs at once so navigation continues.
 */
package ads

import android.app.Activity
import android.content.Context
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.nativead.api.ATNative
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.common.base.F_2
import com.topon.nativetemplate.AdsSizeUtils
import app.lottie.GenericHolder
import callbacks.Callback

/**
 * Ad state shared across the process. RemoteConfig.settings.useTopOn picks the TopOn or the AdMob path on
 * every call.
 */
object InterstitialAdManager {

    val fallbackAdUnitIds = listOf(
        "ca-app-pub-0000000000000000/0000000001",
        "ca-app-pub-0000000000000000/0000000002",
    )
    val adUnitIds = com.bumptech.glide.c_2.E("ca-app-pub-0000000000000000/0000000002")

    /**
     * InterstitialLoadCallback sets this on load. It is cleared after a show or a failure, so a
     * non-null value means an AdMob ad is ready.
     */
    var interstitialAd: InterstitialAd? = null
    var atInterstitial: ATInterstitial? = null
    var atNative: ATNative? = null
    var nativeAd: NativeAd? = null

    /**
     * Epoch millis of the last dismissed interstitial. At 0 the first show is never throttled,
     * because the elapsed time is huge.
     */
    var lastShownTime: Long = 0
    /**
     * True while an AdMob interstitial is presented. It blocks nested shows, and the full-screen
     * callbacks reset it.
     */
    var adShowing = false

    fun loadNativeAd(context: Context) {
        // Each TopOn call replaces atNative. The AdMob path hands the ad to
        // NativeAdLoadedListener, which stores it in nativeAd.
        if (RemoteConfig.settings.useTopOn) {
            atNative = ATNative(
                context,
                "",
                F_2(5)
            )
            atNative?.setLocalExtra(AdsSizeUtils.getLocalExtra(context))
            atNative?.makeAdRequest()
        } else {
            val adLoader = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000003")
                .forNativeAd(NativeAdLoadedListener(context, 0))
                .withAdListener(AdLoadErrorListener())
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }


    fun loadInterstitial(activity: Activity) {
        if (RemoteConfig.settings.useTopOn) {
            // One ATInterstitial is created and reused, and load is called on every invocation.
            if (atInterstitial == null) {
                atInterstitial =
                    ATInterstitial(activity, "")
            }
            atInterstitial?.load()
        } else {
            // A cached ad is never replaced. Nothing marks a request in flight, so each call
            // before the ad arrives sends another request.
            if (interstitialAd == null) {
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    activity,
                    "ca-app-pub-0000000000000000/0000000004",
                    adRequest,
                    InterstitialLoadCallback()
                )
            }
        }
    }

    fun showInterstitial(activity: Activity, callback: Callback) {
        // While an ad is showing, this returns without invoking callback, so the caller's
        // continuation does not run for this call.
        if (adShowing) return

        // Skip the ad when one was shown within the last 40 seconds.
        val currentTime = System.currentTimeMillis()
        // For example, an ad dismissed at 100000 and a request at 130000 give 30000 < 40000, so
        // the ad is skipped and callback runs immediately.
        if (currentTime - lastShownTime < 2 * 20_000) {
            callback.invoke()
            return
        }

        if (RemoteConfig.settings.useTopOn) {
            if (atInterstitial != null && atInterstitial?.isAdReady == true) {
                val lambda = GenericHolder(4, activity, callback)
                atInterstitial?.setAdListener(lambda)
                atInterstitial?.show(activity)
            } else {
                // With no ready ad, a load starts for a later call and the flow continues without
                // an ad.
                loadInterstitial(activity)
                callback.invoke()
            }
        } else {
            if (interstitialAd == null) {
                loadInterstitial(activity)
                callback.invoke()
            } else {
                interstitialAd?.fullScreenContentCallback = InterstitialFullScreenCallback(
                    activity,
                    callback
                )
                interstitialAd?.onPaidEventListener = AdActionListener(activity)
                // Set before show so a call arriving during presentation returns early.
                // InterstitialFullScreenCallback clears it on dismissal or failure.
                adShowing = true
                interstitialAd?.show(activity)
            }
        }
    }


}
