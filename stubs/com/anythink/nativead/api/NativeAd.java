// Stand-in for the TopOn (AnyThink) SDK, which is not served here: a loaded native ad, a plain
// view with the word "Ad".
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class NativeAd {
    public final View view;

    public NativeAd(Context context) {
        TextView text = new TextView(context);
        text.setText("Ad");
        view = text;
    }
}
