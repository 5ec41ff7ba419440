// Stand-in for the Vungle ads SDK's MRAID ad web view: only its touch handler is called.
package com.vungle.ads.internal.ui.view;

import android.view.MotionEvent;
import android.view.View;

public class MRAIDAdWidget {
    public boolean touched;

    /** Notes that the ad was touched; the touch is not consumed. */
    public static boolean a(MRAIDAdWidget widget, View view, MotionEvent event) {
        if (widget != null) widget.touched = true;
        return false;
    }
}
