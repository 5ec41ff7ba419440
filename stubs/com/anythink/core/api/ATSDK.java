// Stand-in for the TopOn (AnyThink) SDK, which is not served here: it records its set-up and
// loads nothing from the network.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    public static boolean debugLog;
    public static boolean initialized;
    public static String appId;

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
}
