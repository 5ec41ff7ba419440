/*
 * Loads ad settings from a JSON object returned by d_2.w into a static AdConfig that the settings
 * and config fields both point to. Each load that gets a non-empty object builds a fresh AdConfig,
 * then checks the keys one by one, copying boolean flags and the showInappUpdate integer into it
 * and the logAdsRevenue flag into LogAdsRevenueUtils. Every key except isInterAds and the two
 * literal keys goes through d_2.p at the moment it is used. An exception ends the load at the key
 * where it happened and is swallowed.
 */
package ads;

import android.content.Context;

import com.logadsrevenue.utils.LogAdsRevenueUtils;

import org.json.JSONObject;

public abstract class RemoteConfig {

    public static String configText = "";
    /**
     * Starts as the same instance as config, and loadRemoteConfig reassigns both together so they
     * stay aliased; readers see AdConfig's defaults until a load succeeds.
     */
    public static AdConfig settings = new AdConfig();
    public static AdConfig config = settings;
    /** Which search client gave the current results. */
    public static String configSource = "";

    static {
        com.bumptech.glide.d_2.p("");
        com.bumptech.glide.d_2.p("");
        com.bumptech.glide.d_2.p("");
        com.bumptech.glide.d_2.p("");
        com.bumptech.glide.d_2.p("");
    }

    /**
     * Each name here goes through d_2.p on every has and get call in loadRemoteConfig, so the JSON
     * key is that call's result and not the field's own value.
     */
    public static final String appId = "";
    public static final String bannerId = "";
    public static final String interstitialId = "";
    public static final String isInterval = "";
    public static final String isUnload = "";
    public static final String isOpenAppAds = "";
    public static final String isBannerBottomCollap = "";
    public static final String isRecommentApp = "";
    public static final String nativeId = "";
    public static final String rewardedId = "";
    public static final String openAppId = "";
    public static final String collapsibleBannerId = "";
    public static final String recommendAppId = "";
    public static final String isShadow = "";
    public static final String isBanner = "";
    public static final String isGDPR = "";
    public static final String isSFMaxRequestIdAppLovin = "";
    public static final String isGlide = "";
    public static final String isGoogleIMA = "";
    public static final String isFanAds = "";
    public static final String isLazyLoadNativeFacebook = "";
    public static final String isAdjust = "";
    public static final String isCrashLytic = "";
    public static final String isUACF = "";
    public static final String isCustomCountryCodeGDPR = "";
    public static final String isInappUtil = "";
    public static final String isFB_Token = "";
    public static final String isDestroyInterAdmob = "";
    public static final String isNativeAds = "";
    public static final String isRewardAds = "";
    // Decoded once here; used as a key without further decoding
    public static final String isInterAds = com.bumptech.glide.d_2.p("");

    /**
     * Needs the Context only to pass to d_2.w. A null or empty JSON result leaves the current
     * config untouched. Otherwise the old instance is dropped, so a key missing from the JSON
     * falls back to the new AdConfig's default and not to the value from an earlier load.
     */
    public static void loadRemoteConfig(Context mContext) {
        try {
            JSONObject json = com.bumptech.glide.d_2.w(mContext);
            if (json != null && json.length() != 0) {
                // The new instance is published before any key is read, so a failing key leaves a
                // partly filled config: keys checked earlier hold JSON values and later ones keep
                // their defaults.
                config = settings = new AdConfig();
                if (json.has(com.bumptech.glide.d_2.p(appId))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(appId));
                }
                if (json.has(com.bumptech.glide.d_2.p(bannerId))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(bannerId));
                }
                if (json.has(com.bumptech.glide.d_2.p(interstitialId))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(interstitialId));
                }
                if (json.has(com.bumptech.glide.d_2.p(isInterval))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(isInterval));
                }
                if (json.has(com.bumptech.glide.d_2.p(isUnload))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(isUnload));
                }
                if (json.has(com.bumptech.glide.d_2.p(isOpenAppAds))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(isOpenAppAds));
                }
                if (json.has(com.bumptech.glide.d_2.p(isBannerBottomCollap))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(isBannerBottomCollap));
                }
                if (json.has(com.bumptech.glide.d_2.p(isRecommentApp))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(isRecommentApp));
                }
                if (json.has(com.bumptech.glide.d_2.p(nativeId))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(nativeId));
                }
                if (json.has(com.bumptech.glide.d_2.p(rewardedId))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(rewardedId));
                }
                if (json.has(com.bumptech.glide.d_2.p(openAppId))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(openAppId));
                }
                if (json.has(com.bumptech.glide.d_2.p(collapsibleBannerId))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(collapsibleBannerId));
                }
                if (json.has(com.bumptech.glide.d_2.p(recommendAppId))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(recommendAppId));
                }
                if (json.has(com.bumptech.glide.d_2.p(isShadow))) {
                    config.getClass();
                    json.getString(com.bumptech.glide.d_2.p(isShadow));
                }
                if (json.has(com.bumptech.glide.d_2.p(isBanner))) {
                    // org.json's getBoolean accepts a boolean or the strings true or false in any
                    // letter case; any other value throws, which ends the load at this key.
                    config.isBanner = json.getBoolean(com.bumptech.glide.d_2.p(isBanner));
                }
                if (json.has(com.bumptech.glide.d_2.p(isGDPR))) {
                    config.isGDPR = json.getBoolean(com.bumptech.glide.d_2.p(isGDPR));
                }
                if (json.has(com.bumptech.glide.d_2.p(isSFMaxRequestIdAppLovin))) {
                    config.isSFMaxRequestIdAppLovin = json.getBoolean(com.bumptech.glide.d_2.p(isSFMaxRequestIdAppLovin));
                }
                if (json.has(com.bumptech.glide.d_2.p(isGlide))) {
                    config.isGlide = json.getBoolean(com.bumptech.glide.d_2.p(isGlide));
                }
                if (json.has(com.bumptech.glide.d_2.p(isGoogleIMA))) {
                    config.getClass();
                    json.getBoolean(com.bumptech.glide.d_2.p(isGoogleIMA));
                }
                if (json.has(com.bumptech.glide.d_2.p(isFanAds))) {
                    config.getClass();
                    json.getBoolean(com.bumptech.glide.d_2.p(isFanAds));
                }
                if (json.has(com.bumptech.glide.d_2.p(isLazyLoadNativeFacebook))) {
                    config.getClass();
                    json.getBoolean(com.bumptech.glide.d_2.p(isLazyLoadNativeFacebook));
                }
                if (json.has(com.bumptech.glide.d_2.p(isAdjust))) {
                    config.isAdjust = json.getBoolean(com.bumptech.glide.d_2.p(isAdjust));
                }
                if (json.has(com.bumptech.glide.d_2.p(isCrashLytic))) {
                    config.getClass();
                    json.getBoolean(com.bumptech.glide.d_2.p(isCrashLytic));
                }
                if (json.has(com.bumptech.glide.d_2.p(isUACF))) {
                    config.isUACF = json.getBoolean(com.bumptech.glide.d_2.p(isUACF));
                }
                if (json.has(com.bumptech.glide.d_2.p(isCustomCountryCodeGDPR))) {
                    config.getClass();
                    json.getBoolean(com.bumptech.glide.d_2.p(isCustomCountryCodeGDPR));
                }
                if (json.has(com.bumptech.glide.d_2.p(isInappUtil))) {
                    config.isInappUtil = json.getBoolean(com.bumptech.glide.d_2.p(isInappUtil));
                }
                if (json.has(com.bumptech.glide.d_2.p(isFB_Token))) {
                    config.getClass();
                    json.getBoolean(com.bumptech.glide.d_2.p(isFB_Token));
                }
                if (json.has(com.bumptech.glide.d_2.p(isDestroyInterAdmob))) {
                    config.getClass();
                    json.getBoolean(com.bumptech.glide.d_2.p(isDestroyInterAdmob));
                }
                if (json.has(com.bumptech.glide.d_2.p(isNativeAds))) {
                    config.isNativeAds = json.getBoolean(com.bumptech.glide.d_2.p(isNativeAds));
                }
                if (json.has(com.bumptech.glide.d_2.p(isRewardAds))) {
                    config.isRewardAds = json.getBoolean(com.bumptech.glide.d_2.p(isRewardAds));
                }
                if (json.has(isInterAds)) {
                    config.isInterAds = json.getBoolean(isInterAds);
                }
                // getInt coerces numbers and numeric strings, so 2.7 becomes 2 and "3" becomes 3.
                // A value such as "abc" throws, the catch ends the load, and
                // LogAdsRevenueUtils.enabled below keeps its previous value.
                if (json.has("showInappUpdate")) {
                    config.showInappUpdate = json.getInt("showInappUpdate");
                }
                // This flag goes into the static LogAdsRevenueUtils.enabled and not into config,
                // so it keeps its value across later loads whose JSON lacks the key.
                if (json.has("logAdsRevenue")) {
                    config.getClass();
                    json.getBoolean("logAdsRevenue");
                    LogAdsRevenueUtils.enabled = json.getBoolean("logAdsRevenue");
                }
            }
        } catch (Exception ignored) {
        }
    }
}
