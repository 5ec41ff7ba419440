/*
 * Holds one native ad row in a list: bindAd renders the given ad into the row's own ad view, then
 * gives the row 10 dp margins on the left, top and right and none at the bottom.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.topon.nativetemplate.AdsSizeUtils
import com.topon.nativetemplate.TopOnNativeRender

class NativeAdHolder(val adView: ATNativeAdView) : RecyclerView.ViewHolder(adView) {

    fun bindAd(ad: NativeAd) {
        val context = adView.context
        val templateRender = TopOnNativeRender(context, ad, adView, false)
        templateRender.renderAndShowAds()
        // The list gives the row RecyclerView.LayoutParams (none before its first layout).
        val layoutParams = adView.layoutParams as? ViewGroup.MarginLayoutParams
            ?: RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(
            AdsSizeUtils.dip2px(context, 10.0f),
            AdsSizeUtils.dip2px(context, 10.0f),
            AdsSizeUtils.dip2px(context, 10.0f),
            0
        )
        // Reassigning is needed when fresh params were created above, and it makes the view
        // request a new layout with the margins.
        adView.layoutParams = layoutParams
    }
}
