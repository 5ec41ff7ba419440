// Stand-in for a Chartboost SDK internal (obfuscated name): an ad's close button click handler.
package com.chartboost.sdk.impl;

import android.view.View;

public class o5_2 {
    public boolean closed;

    public static void a(o5_2 ad, View view) {
        ad.closed = true;
    }
}
