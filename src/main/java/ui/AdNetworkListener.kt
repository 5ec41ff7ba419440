/*
 * Shows a native ad in the player screen's ad container once it loads. On failure it hides the
 * container and shows the CD image in its place. The file also holds an accessor that pairs a
 * vector row with an optional variable and prints the variable's first nine values.
 */
package ui

import android.view.View
import android.widget.FrameLayout
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeNetworkListener
import com.ralrelor.fdownloadmusicfree2.ui.PlayerActivity
import com.topon.nativetemplate.TopOnNativeRender
import vector.VectorRow
import vector.VectorVariable

class AdNetworkListener(private val ad: ATNative, private val activity: PlayerActivity) :
    ATNativeNetworkListener {
    override fun onNativeAdLoaded() {
        // A null native ad leaves the screen unchanged.
        ad.nativeAd?.let { nativeAd ->
            val adView = ATNativeAdView(activity).apply {
                // The view is new, so clearing it first leaves only what the render call adds.
                removeAllViews()
                TopOnNativeRender(activity, nativeAd, this, true).renderAndShowAds()
            }
            activity.binding.layoutAdsContainer.run {
                // Earlier ad views are removed so only one ad is in the container.
                removeAllViews()
                // addView throws for a view that already has a parent, hence the check; the
                // container becomes visible only after the view is added.
                if (adView.parent == null) {
                    addView(
                        adView, FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onNativeAdLoadFail(adError: AdError) {
        activity.binding.layoutAdsContainer.visibility = View.GONE
        activity.binding.imageCd.visibility = View.VISIBLE
    }
}

class VariableAccessor(val row: VectorRow) {
    var variable: VectorVariable? = null

    override fun toString(): String {
        var s = "[ "
        // With no variable set the text is "[ ] null".
        if (variable != null) {
            // The variable holds nine values
            for (i in 0 until 9) {
                // Reads indices 0 through 8, so values must hold at least nine entries.
                s = s + variable!!.values[i] + " "
            }
        }
        return s + "] " + variable
    }
}
