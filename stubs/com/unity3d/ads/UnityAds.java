// Stand-in for the Unity Ads SDK (ad SDK, not served).
package com.unity3d.ads;

public final class UnityAds {
    private UnityAds() {}

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }
}
