// Stand-in for an internal class of the Chartboost SDK (not served): it keeps the last y1_2 handed to it.
package com.chartboost.sdk.impl;

public class g0_2 {
    public y1_2 last;

    public static void a(g0_2 target, y1_2 value) {
        target.last = value;
    }
}
