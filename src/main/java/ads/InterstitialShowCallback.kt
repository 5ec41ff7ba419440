/*
 * Finishes an interstitial shown straight after loading. Dismissal and show failure both clear
 * adShowing and run the callback. Only dismissal stamps lastShownTime, so only an ad the user saw
 * starts the 40-second throttle.
 */
package ads

import actions.ActionCallback
import callbacks.Callback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialShowCallback(callback: ActionCallback) : FullScreenContentCallback() {

    val callback: Callback = callback

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        InterstitialAdManager.adShowing = false
        InterstitialAdManager.lastShownTime = System.currentTimeMillis()
        callback.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        InterstitialAdManager.adShowing = false
        callback.invoke()
    }

}
