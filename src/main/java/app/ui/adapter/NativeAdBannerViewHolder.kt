package app.ui.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.topon.nativetemplate.AdsSizeUtils
import com.topon.nativetemplate.TopOnNativeRender

class NativeAdBannerViewHolder(
	val adView: ATNativeAdView
) : RecyclerView.ViewHolder(adView) {

	fun bindAd(ad: NativeAd) {
		val adView = adView
		val context = adView.context

		val topOnRender = TopOnNativeRender(context, ad, adView, false)
		topOnRender.renderAndShowAds()

		// The view must already have FrameLayout.LayoutParams, or the cast throws. Margins are
		// 10dp on the left, top and right, with none at the bottom.
		val params = (adView.layoutParams as FrameLayout.LayoutParams).apply {
			setMargins(AdsSizeUtils.dip2px(context, 10f),
					AdsSizeUtils.dip2px(context, 10f),
					AdsSizeUtils.dip2px(context, 10f),
					0)
		}
		// The params are assigned back so the view applies the changed margins.
		adView.layoutParams = params
	}
}
