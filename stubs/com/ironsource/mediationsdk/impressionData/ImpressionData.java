// Stand-in for the ironSource mediation SDK (ad SDK, not rebuilt).
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
}
