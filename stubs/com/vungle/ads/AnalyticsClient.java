// Stand-in for the Vungle (Liftoff) ads SDK (ad SDK, not served).
package com.vungle.ads;

import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.LogEntry;

public final class AnalyticsClient {
    private AnalyticsClient() {}

    public static void c(Sdk.SDKError.Reason reason, String message, LogEntry entry) {
    }
}
