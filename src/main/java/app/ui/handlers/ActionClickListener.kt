/*
 * Routes a tap on a home screen action to the behaviour picked at construction by the mode value.
 * Mode 0 opens online search, either directly or through the interstitial manager with a kind-0
 * ViewProvider as the follow-up. Mode 1 requests in-app review, mode 2 shows the sleep timer, and
 * any other mode opens the privacy screen.
 */
package app.ui.handlers

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.callbacks.SleepTimerDialog
import app.callbacks.TaggedCallback
import ads.InterstitialAdManager
import ads.RemoteConfig
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.PrivacyActivity
import com.ralrelor.fdownloadmusicfree2.ui.home.HomeFragment
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchOnlineActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewManagerFactory

/** Click handler for the home screen actions; [mode] selects which action runs. */
class ActionClickListener(
   val fragment: HomeFragment,
   val mode: Int,
) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (this.mode) {
         0 -> {
            if (RemoteConfig.settings.interstitialEnabled) {
               // If the fragment is not added, or is detached, the tap does nothing;
               // requireActivity would throw for a fragment without a host.
               if (this.fragment.isAdded && !this.fragment.isDetached) {
                  // Opens the search screen once the interstitial has been handled.
                  InterstitialAdManager.showInterstitial(this.fragment.requireActivity(), ViewProvider(this.fragment, 0))
               }
            } else {
               // Without the interstitial, search opens at once with the same fade transition that
               // ViewProvider kind 0 applies.
               val intent: Intent = Intent(this.fragment.requireContext(), SearchOnlineActivity::class.java)
               this.fragment.startActivity(intent)
               this.fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
         }
         1 -> {
            val activity: FragmentActivity = this.fragment.requireActivity()
            val manager: ReviewManager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            // The review request completes asynchronously, and its result goes to the
            // TaggedCallback built with tag 22, the manager and this activity.
            request.addOnCompleteListener(TaggedCallback(22, manager, activity) as OnCompleteListener<ReviewInfo>)
         }
         2 -> {
            val dialog: SleepTimerDialog = SleepTimerDialog(this.fragment.requireContext())
            dialog.show()
         }
         else -> {
            val intent: Intent = Intent(this.fragment.requireContext(), PrivacyActivity::class.java)
            this.fragment.startActivity(intent)
         }
      }
   }
}
