package app.ui.adapter

import android.widget.FrameLayout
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
        // The cast requires the ad view's layout params to be FrameLayout.LayoutParams; otherwise
        // it throws ClassCastException.
        val layoutParams = adView.layoutParams as FrameLayout.LayoutParams
        // 10 dp on the left, top and right sides, and no bottom margin.
        layoutParams.setMargins(
            AdsSizeUtils.dip2px(context, 10.0f),
            AdsSizeUtils.dip2px(context, 10.0f),
            AdsSizeUtils.dip2px(context, 10.0f),
            0
        )
        // The params are assigned back so the view takes up the new margins.
        adView.layoutParams = layoutParams
    }
}
