// Stand-in for an ExoPlayer 2.19.1 internal that the library keeps private (obfuscated name; called members only). MediaPeriodQueue.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

public final class X {
    public final AnalyticsCollector c;

    public X(AnalyticsCollector analyticsCollector) {
        this.c = analyticsCollector;
    }
}
