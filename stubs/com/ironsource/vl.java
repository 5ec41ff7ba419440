// Stand-in for an ironSource mediation SDK internal (ad SDK, not rebuilt; the served 8.10.0 jar has other members under these names).
package com.ironsource;

import android.content.Context;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

public class vl {
    public static void d(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        listener.onInitSuccess();
    }
}
