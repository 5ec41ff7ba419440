/*
 * Checks the app-open ad across start-up. Running the androidx.startup provider and idling the
 * main looper loads an ad. Starting an activity then brings the app to the foreground, where that
 * ad is shown, closed, and replaced by a newly loaded one.
 */
package com.ralrelor.fdownloadmusicfree2

import android.app.Activity
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @Test
    fun comingToTheForegroundShowsTheAppOpenAd() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        // What the platform's start-up provider does before any activity starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Lets posted load callbacks run so appOpenAd is set before it is read.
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
