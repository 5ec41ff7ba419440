/*
 * Reacts to a failed Google Mobile Ads load for a ListFragment by running handleAdLoadFailed in
 * the fragment's lifecycle scope and logging the error message.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.launch

class PreloadAdListener(val listFragment: ListFragment) : AdListener() {
    override fun onAdFailedToLoad(p0: LoadAdError) {
        super.onAdFailedToLoad(p0)
        listFragment.lifecycleScope.launch {
            handleAdLoadFailed(listFragment)
        }
        Log.e("123", p0.message.toString())
    }
}
