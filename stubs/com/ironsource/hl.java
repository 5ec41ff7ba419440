// Stand-in for an ironSource mediation SDK internal (ad SDK, not rebuilt; the served 8.10.0 jar has other members under these names).
package com.ironsource;

import android.app.Activity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class hl {
    public static void i(hl owner, LevelPlayAdError error, LevelPlayAdInfo info) {
    }

    public static void q(Activity activity, hl owner, String placement) {
    }
}
