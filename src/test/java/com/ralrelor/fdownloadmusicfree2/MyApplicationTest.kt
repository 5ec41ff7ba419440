package com.ralrelor.fdownloadmusicfree2

import ads.RemoteConfig
import android.app.Activity
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.applogevent.logeventlib.EventSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @Test
    fun onCreateLoadsDefaultSettingsAndStartsServices() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        // The hidden keys are not decoded, so the defaults stand.
        assertTrue(RemoteConfig.settings.adsEnabled)
        assertTrue(RemoteConfig.settings.interstitialEnabled)
        assertFalse(RemoteConfig.settings.useTopOn)
        assertEquals(0, RemoteConfig.settings.updateMode)
        assertNotNull(app.appOpenAdManager)
        assertSame(app, EventSender.context)
        assertEquals("https://analytics-api.example/analytics", EventSender.url)
    }

    @Test
    fun comingToTheForegroundShowsTheAppOpenAd() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        // What the platform's start-up provider does before any activity starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val loaded = app.appOpenAdManager.appOpenAd
        assertNotNull(loaded)
        Robolectric.buildActivity(Activity::class.java).setup()
        // The loaded ad was shown and closed, and the next one loaded.
        assertFalse(app.appOpenAdManager.isShowingAd)
        assertNotSame(loaded, app.appOpenAdManager.appOpenAd)
        assertNotNull(app.appOpenAdManager.appOpenAd)
    }
}
