package com.ralrelor.fdownloadmusicfree2.ui.library

import kotlinx.coroutines.delay

/** TopOn: after a failed native ad, wait a second and ask for one ad again. */
suspend fun handleNativeAdLoadFail(fragment: ListFragment) {
    delay(1000L)
    fragment.adLoading = false
    fragment.preloadAds(1)
}

/** AdMob: after a failed native ad, wait a second; scrolling asks again. */
suspend fun handleAdLoadFailed(fragment: ListFragment) {
    delay(1000L)
    fragment.adLoading = false
}
