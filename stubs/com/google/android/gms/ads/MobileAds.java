// Stand-in for Google's AdMob SDK (play-services-ads is not served here): no network, nothing
// paid. Ads load at once with a plain "Ad" view, or fail when a test sets standInFails.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    /** Set by tests only: every load then reports a no-fill error. */
    public static boolean standInFails = false;

    private MobileAds() {}

    /** Runs an SDK callback on the main thread, as the SDK does. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
