// Stand-in for the TopOn native-ad template module (not served): renders the plain "Ad" into the
// given view (taller in the player's layout).
package com.topon.nativetemplate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.google.android.gms.ads.MobileAds;

public class TopOnNativeRender {
    private final Context context;
    private final NativeAd ad;
    private final ATNativeAdView view;
    private final boolean large;

    public TopOnNativeRender(Context context, NativeAd ad, ATNativeAdView view, boolean large) {
        this.context = context;
        this.ad = ad;
        this.view = view;
        this.large = large;
    }

    public void renderAndShowAds() {
        TextView text = MobileAds.plainAdView(context);
        text.setText(ad.getTitle());
        view.removeAllViews();
        view.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AdsSizeUtils.dip2px(context, large ? 250f : 120f)));
    }
}
