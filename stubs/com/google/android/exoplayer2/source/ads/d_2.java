// Stand-in for an ExoPlayer 2.19.1 internal that the library keeps private (obfuscated name; called members only). AdsMediaSource.AdPrepareListener.
package com.google.android.exoplayer2.source.ads;

public final class d_2 {
    public final AdsLoader a;
    public final AdsMediaSource b;

    public d_2(AdsLoader adsLoader, AdsMediaSource adsMediaSource) {
        this.a = adsLoader;
        this.b = adsMediaSource;
    }
}
