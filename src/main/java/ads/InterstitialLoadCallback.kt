/*
 * Stores the AdMob interstitial requested by loadInterstitial on success and clears it on failure,
 * so the next loadInterstitial call requests again.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        InterstitialAdManager.interstitialAd = null
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        InterstitialAdManager.interstitialAd = ad
    }
}
