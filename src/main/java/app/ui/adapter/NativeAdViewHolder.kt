package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.topon.nativetemplate.AdsSizeUtils
import com.topon.nativetemplate.TopOnNativeRender

class NativeAdViewHolder(
	val adView: ATNativeAdView
) : RecyclerView.ViewHolder(adView) {

	fun bindAd(ad: NativeAd) {
		val adView = adView
		val context = adView.context

		val topOnRender = TopOnNativeRender(context, ad, adView, false)
		topOnRender.renderAndShowAds()

		// The list gives the row RecyclerView.LayoutParams (none before its first layout). Margins
		// are 10dp on the left, top and right, with none at the bottom.
		val params = (adView.layoutParams as? ViewGroup.MarginLayoutParams
			?: RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
			setMargins(AdsSizeUtils.dip2px(context, 10f),
					AdsSizeUtils.dip2px(context, 10f),
					AdsSizeUtils.dip2px(context, 10f),
					0)
		}
		// The params are assigned back so the view applies the changed margins.
		adView.layoutParams = params
	}
}
