// Stand-in for the TopOn (AnyThink) native-ad container view (see com.anythink.core.api.ATSDK).
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
