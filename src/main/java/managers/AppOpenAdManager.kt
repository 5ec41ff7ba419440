/*
 * Keeps at most one app-open ad ready and shows it over an activity. Construction starts the first
 * load; loadAd is skipped while a load runs, while an ad is held or when the remote settings turn
 * ads off. showAd always ends by calling the listener, either at once when nothing can be shown or
 * when the ad closes or fails, and each path then starts the next load. Both flags and the held ad
 * are plain fields, read and written by these callbacks.
 */
package managers

import ads.RemoteConfig
import android.app.Activity
import android.app.Application
import callbacks.OnShowAdCompleteListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Loads an app-open ad and shows it when the app comes to the foreground. */
class AppOpenAdManager(private val application: Application) {
    var appOpenAd: AppOpenAd? = null
    var isLoading = false
    var isShowingAd = false

    init {
        loadAd()
    }

    fun loadAd() {
        // These guards stop two loads from running together and keep an ad that was loaded but not
        // shown yet.
        if (isLoading || appOpenAd != null || !RemoteConfig.settings.adsEnabled) return
        isLoading = true
        AppOpenAd.load(application, "ca-app-pub-0000000000000000/0000000004", AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoading = false
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    isLoading = false
                }
            })
    }

    fun showAd(activity: Activity, listener: OnShowAdCompleteListener) {
        val ad = appOpenAd
        // With an ad already on screen, or none loaded, the caller is not kept waiting: it
        // continues at once and a load is tried for next time.
        if (isShowingAd || ad == null) {
            listener.onShowAdComplete()
            loadAd()
            return
        }
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // An app-open ad is shown once, so it is dropped here and a fresh one is
                // requested.
                appOpenAd = null
                isShowingAd = false
                listener.onShowAdComplete()
                loadAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                isShowingAd = false
                listener.onShowAdComplete()
                loadAd()
            }
        })
        // The flag is set before show, so a showAd call during the display goes straight to the
        // listener instead of showing the same ad again.
        isShowingAd = true
        ad.show(activity)
    }
}
