// Stand-in for the TopOn (AnyThink) SDK, which is not served here: it records its set-up and
// loads nothing from the network. Its ads load at once and show a plain "Ad", or fail when a test
// sets standInFails.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ATSDK {
    public static boolean debugLog;
    public static boolean initialized;
    public static String appId;
    /** Set by tests only: every load and every show then fails. */
    public static boolean standInFails = false;

    private ATSDK() {}

    public static void setNetworkLogDebug(boolean debug) {
        debugLog = debug;
    }

    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        initialized = true;
    }

    /** Runs an SDK callback on the main thread, as the SDK does. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
