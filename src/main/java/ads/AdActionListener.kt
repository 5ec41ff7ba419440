/*
 * Bridges two callbacks for one activity: a finished task opens the app's own store page, and a
 * paid ad event logs its value with the cached interstitial's response info under fixed
 * interstitial labels.
 */
package ads

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import util.AppUtils
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.logadsrevenue.utils.LogAdsRevenueUtils

class AdActionListener(val activity: Activity) : OnPaidEventListener, OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // The activity must be a FragmentActivity, or this cast throws.
        AppUtils.openUrl(activity as FragmentActivity, "market://details?id=${activity.packageName}")
    }

    override fun onPaidEvent(adValue: AdValue) {
        LogAdsRevenueUtils.logAdRevenueEvent(
            activity.applicationContext,
            adValue,
            InterstitialAdManager.interstitialAd?.responseInfo,
            "interstitial",
            "interstitial_home_to_other_screen"
        )
    }
}
