package com.ralrelor.fdownloadmusicfree2.ui

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valbelor.basemusic.service.MusicService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app as a person opens it, shared by the screen tests. */
object AppLaunch {
    /** Runs the main looper until [done] holds, while the media store, database and file work runs on other threads. */
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Binds the music service as the platform does when the main screen binds it, launches the
     * manifest's launcher activity, runs [atSplash] on it, and follows it to the main screen.
     */
    fun launch(atSplash: (Activity) -> Unit = {}): ActivityController<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), service.onBind(null))
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        atSplash(splash)
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }
}
