/*
 * Plays one of two roles, depending on where it is registered. As an AdMob native listener, it
 * caches the loaded ad in InterstitialAdManager.nativeAd and sets a TaggedCallback tagged 3 as its
 * paid-event listener. As a Lottie value callback, it returns a color filter built from
 * colorPrimary for each frame it is asked about. InterstitialAdManager creates it with mode 0.
 */
package ads

import android.content.Context
import android.graphics.ColorFilter
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback
import app.callbacks.TaggedCallback
import com.ralrelor.fdownloadmusicfree2.R
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdLoadedListener(val context: Context, val mode: Int) :
    NativeAd.OnNativeAdLoadedListener, SimpleLottieValueCallback<ColorFilter> {

    /**
     * All five branches make the same call, so mode does not change the color.
     */
    fun colorPrimary() = when (mode) {
        2 -> com.bumptech.glide.c_2.z(context, R.attr.colorPrimary)
        3 -> com.bumptech.glide.c_2.z(context, R.attr.colorPrimary)
        4 -> com.bumptech.glide.c_2.z(context, R.attr.colorPrimary)
        5 -> com.bumptech.glide.c_2.z(context, R.attr.colorPrimary)
        else -> com.bumptech.glide.c_2.z(context, R.attr.colorPrimary)
    }

    /** As a Lottie value callback (modes 2-5) it tints the animation with colorPrimary. */
    override fun getValue(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter = SimpleColorFilter(colorPrimary())

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // A later load overwrites the cached ad.
        InterstitialAdManager.nativeAd = nativeAd

        nativeAd.setOnPaidEventListener(TaggedCallback(3, context, nativeAd))

    }
}
