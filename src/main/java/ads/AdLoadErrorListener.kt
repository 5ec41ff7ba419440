/*
 * Passed to the AdMob native loader, so a failed native load changes no state.
 */
package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLoadErrorListener : AdListener() {
    override fun onAdFailedToLoad(errorCode: LoadAdError) {
        // Load failures are ignored.
    }
}
