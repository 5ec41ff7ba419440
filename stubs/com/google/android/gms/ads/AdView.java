// Stand-in for AdMob's banner AdView (see MobileAds): only its response info is read.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public ResponseInfo getResponseInfo() { return new ResponseInfo(); }
}
