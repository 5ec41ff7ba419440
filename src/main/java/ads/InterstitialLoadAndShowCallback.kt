/*
 * Loads an AdMob interstitial and shows it as soon as it arrives, skipping InterstitialAdManager's
 * cache and time check. The ActionCallback runs directly on load failure, or later through
 * InterstitialShowCallback when the ad closes or fails to show.
 */
package ads

import actions.ActionCallback
import android.app.Activity
import app.callbacks.TaggedCallback
import callbacks.Callback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadAndShowCallback(
    callback: ActionCallback,
    val activity: Activity
) : InterstitialAdLoadCallback() {

    val callback: Callback = callback

    override fun onAdFailedToLoad(adError: LoadAdError) {
        callback.invoke()
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        // The cast back holds because the constructor only accepts an ActionCallback.
        ad.fullScreenContentCallback = InterstitialShowCallback(callback as ActionCallback)
        ad.onPaidEventListener = TaggedCallback(4, activity, ad,)
        InterstitialAdManager.adShowing = true
        ad.show(activity)
    }

}
