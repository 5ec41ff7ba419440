// Stand-in for Google's AdMob SDK (play-services-ads is not served here): no network, nothing
// paid. Ads load at once with a plain "Ad" view, or fail when a test sets standInFails.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class MobileAds {
    /** Set by tests only: every load then reports a no-fill error, and every show fails. */
    public static boolean standInFails = false;

    private MobileAds() {}

    /** Runs an SDK callback on the main thread, as the SDK does. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The plain ad every stand-in shows: the word "Ad" on a light panel. */
    public static TextView plainAdView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }
}
