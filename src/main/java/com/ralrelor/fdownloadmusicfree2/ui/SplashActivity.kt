package com.ralrelor.fdownloadmusicfree2.ui

import ads.InterstitialLoadAndShowCallback
import ads.RemoteConfig
import actions.ActionCallback
import android.os.Bundle
import app.ui.handlers.ViewProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.databinding.ActivitySplashBinding

/** The launcher: shows the welcome interstitial when the settings allow it, then the main screen. */
class SplashActivity : BaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate) {

    companion object {
        /** Set while the main screen has been opened from here; MainActivity clears it. */
        @JvmField var mainStarted: Boolean = false
        @JvmField var debugMode: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainStarted = true
        // Opens MainActivity and finishes this screen.
        val openMain = object : ActionCallback {
            override fun invoke(): Any? = ViewProvider(this@SplashActivity, -1)()
        }
        if (RemoteConfig.settings.interstitialEnabled) {
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000004", AdRequest.Builder().build(),
                InterstitialLoadAndShowCallback(openMain, this))
        } else {
            openMain()
        }
    }
}
