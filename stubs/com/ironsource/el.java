// Stand-in for an ironSource mediation SDK internal (ad SDK, not rebuilt; the served 8.10.0 jar has other members under these names).
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class el {
    public static void q(LevelPlayAdInfo info, LevelPlayAdError error, el owner) {
    }
}
