/*
 * Reports web page load errors on the privacy screen as a short toast with the error description.
 * The request-based callback passes its fields to the four-argument one, so both paths show the
 * same toast.
 */
package ui

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.ralrelor.fdownloadmusicfree2.ui.PrivacyActivity

class PrivacyWebViewClient(private val activity: PrivacyActivity) : WebViewClient() {
    override fun onReceivedError(
        view: WebView, errorCode: Int, description: String, failingUrl: String,
    ) {
        activity.let { it0 ->
            try {
                // A failing toast only prints a stack trace and does not leave the callback with
                // an exception.
                Toast.makeText(it0, description, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onReceivedError(view: WebView, req: WebResourceRequest, rerr: WebResourceError) {
        with(rerr) {
            // This callback also fires for sub-resources, so each failing resource shows its own
            // toast; the request URL stands in as the failing URL.
            onReceivedError(view, errorCode, description.toString(), req.url.toString())
        }
    }
}
