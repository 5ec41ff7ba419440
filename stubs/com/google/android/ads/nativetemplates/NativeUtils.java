// Stand-in for Google's native-ad template helpers (not served): a template view for an ad, taller
// in the player's layout.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeUtils {
    private NativeUtils() {}

    public static TemplateView getNativeAd(Context context, NativeAd ad, boolean large) {
        TemplateView view = new TemplateView(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setNativeAd(ad, (int) ((large ? 250 : 120) * density));
        return view;
    }
}
