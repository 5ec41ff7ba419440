// Stand-in for Google's native-ad template view (not served): shows a native ad's headline.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    /**
     * Shows the headline alone; Google's template also fills icon, body, media and button.
     */
    public void setNativeAd(NativeAd ad, int heightPx) {
        nativeAd = ad;
        removeAllViews();
        TextView text = MobileAds.plainAdView(getContext());
        text.setText(ad.getHeadline());
        addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
    }

    public NativeAd getNativeAd() { return nativeAd; }
}
