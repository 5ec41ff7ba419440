/*
 * Full-screen callback with two modes fixed by the constructor. For the app's interstitials it
 * restores system UI flags, resumes the caller and resets InterstitialAdManager's cache, show flag
 * and timestamp. For a mediation adapter it forwards open and close events to the mediation
 * listener. target and listener are untyped and cast per mode, so only the matching constructor
 * makes those casts hold.
 */
package ads

import android.app.Activity
import android.view.View
import callbacks.Callback
import com.ralrelor.fdownloadmusicfree2.ui.PlayerActivity
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.valbelor.basemusic.utils.AppPreferences

class InterstitialFullScreenCallback : FullScreenContentCallback {
    // 0: app interstitial (Activity, Callback); 1: mediation adapter (AbstractAdViewAdapter, MediationInterstitialListener)
    val mode: Int;
    val target: Any;
    val listener: Any;

    constructor(adapter: AbstractAdViewAdapter, mediationListener: MediationInterstitialListener) {
        this.mode = 1;
        this.target = adapter;
        this.listener = mediationListener;
    }

    constructor(activity: Activity, callback: Callback) {
        this.mode = 0;
        this.target = activity;
        this.listener = callback;
    }

    override fun onAdDismissedFullScreenContent() {
        when (this.mode) {
            0 -> {
                super.onAdDismissedFullScreenContent()
                with(this.target as Activity) {
                    // Dark status bar icons are requested unless the activity is PlayerActivity or
                    // theme mode is 2. Both branches keep sticky immersive fullscreen with hidden
                    // navigation.
                    @Suppress("DEPRECATION") this.window.decorView.systemUiVisibility =
                        if ((this !is PlayerActivity) && (AppPreferences.getInstance(this).getThemeMode(this) != 2))
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        else
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    (this@InterstitialFullScreenCallback.listener as Callback).invoke()
                    // This must be cleared before reloading, because loadInterstitial only
                    // requests a new ad when interstitialAd is null.
                    InterstitialAdManager.interstitialAd = null
                    InterstitialAdManager.loadInterstitial(this)
                    // Opens the 40-second window that showInterstitial checks before showing
                    // again.
                    InterstitialAdManager.lastShownTime = System.currentTimeMillis()
                    InterstitialAdManager.adShowing = false
                }
            }

            else -> {
                (this.listener as MediationInterstitialListener).onAdClosed(this.target as AbstractAdViewAdapter)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (this.mode) {
            0 -> {
                super.onAdFailedToShowFullScreenContent(adError)
                // Same reset as dismissal but without a timestamp, so a failed show does not
                // throttle the next attempt.
                InterstitialAdManager.interstitialAd = null
                InterstitialAdManager.adShowing = false
                InterstitialAdManager.loadInterstitial(this.target as Activity)
                (this.listener as Callback).invoke()
            }

            else -> {
                // In mediation mode a show failure is not reported to the listener.
                super.onAdFailedToShowFullScreenContent(adError)
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (this.mode) {
            0 -> {
                super.onAdShowedFullScreenContent()
                // showInterstitial already set this before show. It is set again here for shows
                // that did not pass through it.
                InterstitialAdManager.adShowing = true
            }

            else -> {
                (this.listener as MediationInterstitialListener).onAdOpened(this.target as AbstractAdViewAdapter)
            }
        }
    }
}
