/*
 * Relays ad load failures to the owning DownloadFragment by running its preloadAdFailure in the
 * fragment's lifecycle scope, then logs the error message.
 */
package com.ralrelor.fdownloadmusicfree2.ui.download

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.launch

class DownloadAdListener(private val fragment: DownloadFragment) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        // Tied to the fragment's lifecycleScope, so the call is cancelled if the fragment is
        // destroyed first.
        fragment.lifecycleScope.launch { fragment.preloadAdFailure() }

        Log.e("123", adError.message.toString())
    }

}
