// Stand-in for Unity Ads' token listener (unity-ads not served).
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}
