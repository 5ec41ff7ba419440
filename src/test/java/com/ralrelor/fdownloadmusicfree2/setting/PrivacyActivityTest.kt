/*
 * Checks that a load error reported to the privacy screen's WebViewClient shows the error's
 * description as a toast.
 */
package com.ralrelor.fdownloadmusicfree2.setting

import android.os.Looper
import com.ralrelor.fdownloadmusicfree2.ui.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {
    @Test
    fun aLoadErrorShowsItsDescription() {
        val activity = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        val webView = activity.binding.webview
        // Robolectric's shadow returns the client the activity installed, and the test calls the
        // four-argument onReceivedError on it directly.
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://policy.example/privacy.html")
        // The toast appears only after the main looper has run, so the looper is idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast())
    }
}
