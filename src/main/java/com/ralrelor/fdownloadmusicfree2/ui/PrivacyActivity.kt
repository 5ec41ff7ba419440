/*
 * Shows the privacy policy page in a WebView with JavaScript and DOM storage enabled.
 * PrivacyWebViewClient handles page navigation, and the back image finishes the activity.
 */
package com.ralrelor.fdownloadmusicfree2.ui

import android.os.Bundle
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityPrivacyBinding
import ui.PrivacyWebViewClient

class PrivacyActivity : BaseActivity<ActivityPrivacyBinding>(ActivityPrivacyBinding::inflate) {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding.imageBack.setOnClickListener { finish() }
		binding.webview.settings.javaScriptEnabled = true
		binding.webview.webViewClient = PrivacyWebViewClient(this)
		binding.webview.settings.domStorageEnabled = true
		// The load comes after the settings and client are set, so the first page already runs
		// with them.
		binding.webview.loadUrl("https://policy.example/privacy.html")
	}

	companion object {
		const val INITIAL_INDEX: Int = 0
	}


}
