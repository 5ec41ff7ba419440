// Stand-in for the ironSource mediation SDK (ad SDK, not rebuilt).
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
