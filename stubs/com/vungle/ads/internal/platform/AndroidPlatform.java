// Stand-in for the Vungle (Liftoff) ads SDK (ad SDK, not served).
package com.vungle.ads.internal.platform;

import com.google.android.gms.appset.AppSetIdInfo;

public class AndroidPlatform {
    private String appSetId;

    public static void b(AndroidPlatform platform, AppSetIdInfo info) {
        platform.appSetId = info.getId();
    }
}
