// Stand-in for a Chartboost SDK internal (obfuscated name): the ad view touch handler.
package com.chartboost.sdk.impl;

import android.view.MotionEvent;
import android.view.View;

public final class t1_2 {
    private t1_2() {}

    /** Notes that the ad was touched; the touch is not consumed. */
    public static boolean a(w9 adView, View view, MotionEvent event) {
        adView.touched = true;
        return false;
    }
}
