// Stand-in for AdMob's mediation adapter base class (see com.google.android.gms.ads.MobileAds).
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
