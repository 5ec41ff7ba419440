// Stand-in for an ironSource mediation SDK internal (ad SDK, not rebuilt; the served 8.10.0 jar has other members under these names).
package com.ironsource;

import android.view.View;
import android.widget.FrameLayout;

public class x5_2 {
    public static void I(x5_2 owner, View adView, FrameLayout.LayoutParams params) {
    }
}
