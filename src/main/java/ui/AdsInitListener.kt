/*
 * Completion callback for the ads SDK setup that ignores the reported status, so nothing waits on
 * or reacts to initialization.
 */
package ui

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdsInitListener : OnInitializationCompleteListener {

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // Nothing to do once initialization completes
    }
}
