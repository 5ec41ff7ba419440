// Stand-in for AdMob's ResponseInfo (see MobileAds).
package com.google.android.gms.ads;

public final class ResponseInfo {
    public String getMediationAdapterClassName() { return "stand-in"; }
}
