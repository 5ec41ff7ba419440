// Stand-in for an ironSource mediation SDK internal (ad SDK, not rebuilt; the served 8.10.0 jar has other members under these names).
package com.ironsource;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

public class d5_2 {
    public static void b(d5_2 owner, ImpressionDataListener listener, ImpressionData data) {
        listener.onImpressionSuccess(data);
    }
}
