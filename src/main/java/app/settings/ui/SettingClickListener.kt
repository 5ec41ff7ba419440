/*
 * Handles clicks on settings rows, one listener per row, by switching on the action code passed in
 * together with the host fragment. Codes 0 to 3 open the theme screen, start an in-app review,
 * open the privacy screen or show an info dialog, and any other code shares a store link for the
 * app.
 */
package app.settings.ui

import android.content.Intent
import android.view.View
import app.callbacks.AudioActionDialog
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.PrivacyActivity
import com.ralrelor.fdownloadmusicfree2.ui.setting.AppThemeActivity
import com.ralrelor.fdownloadmusicfree2.ui.setting.SettingFragment
import com.google.android.play.core.review.ReviewManagerFactory
import util.AppUtils

class SettingClickListener(val fragment: SettingFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Any code outside 0 to 3 falls to the share branch.
        when (action) {
            ON_SELECT_THEME -> onSelectTheme()
            ON_RATING_CLICK -> onRatingClick()
            ON_PRIVACY_CLICK -> onPrivacyClick()
            ON_APP_INFO_CLICK -> onAppInfoClick()
            else -> onShareAppClick()
        }
    }

    private fun onSelectTheme() {
        val context = fragment.context
        val themeActivityIntent = Intent(context, AppThemeActivity::class.java)
        fragment.startActivity(themeActivityIntent)
        // Runs right after startActivity so the fade animations apply to that transition.
        fragment.requireActivity()
            .overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun onRatingClick() {
        // requireActivity throws if the fragment is no longer attached when the click arrives.
        val activity = fragment.requireActivity()

        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        // The flow is launched when the request succeeded; otherwise the store page opens.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                // Even on success, the Play review API decides whether the review sheet is
                // actually shown.
                manager.launchReviewFlow(activity, reviewInfo!!)
            } else {
                AppUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.packageName)
            }
        }
    }

    private fun onPrivacyClick() {
        val context = fragment.requireContext()
        val themeActivityIntent = Intent(context, PrivacyActivity::class.java)
        fragment.startActivity(themeActivityIntent)
    }

    private fun onAppInfoClick() {
        AudioActionDialog(fragment.requireContext(), 5).show()
    }

    private fun onShareAppClick() {
        // The link is built from the running package name, so each build shares its own store
        // page.
        val link = "https://play.google.com/store/apps/details?id=" + fragment.requireActivity().packageName
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, link)
        shareIntent.type = "text/plain"
        // A null chooser title leaves the system's default heading.
        fragment.startActivity(Intent.createChooser(shareIntent, null))
    }

    companion object {
        private const val ON_RATING_CLICK = 1
        private const val ON_SELECT_THEME = 0
        private const val ON_PRIVACY_CLICK = 2
        private const val ON_APP_INFO_CLICK = 3
    }
}
