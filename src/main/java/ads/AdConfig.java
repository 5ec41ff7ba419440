package ads;

/**
 * Ad settings read from the remote config. Callers read some of them under other names: the
 * getters below give those names.
 */
public class AdConfig {
    public boolean isBanner = true;
    public boolean isGDPR = false;
    public boolean isSFMaxRequestIdAppLovin = false;
    public boolean isGlide = true;
    public boolean isAdjust = false;
    public boolean isUACF = false;
    public boolean isInappUtil = true;
    public boolean isNativeAds = true;
    public boolean isRewardAds = false;
    public boolean isInterAds = true;
    public int showInappUpdate = 0;
    public boolean useTopOn = false;

    public boolean getAdsEnabled() { return isNativeAds; }
    public boolean getNativeAdsEnabled() { return isNativeAds; }
    public boolean getShowNativeAds() { return isNativeAds; }
    public boolean getInterstitialEnabled() { return isInterAds; }
    public int getUpdateMode() { return showInappUpdate; }
}
