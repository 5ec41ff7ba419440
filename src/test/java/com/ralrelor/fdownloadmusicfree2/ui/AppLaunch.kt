package com.ralrelor.fdownloadmusicfree2.ui

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valbelor.basemusic.service.MusicService
import com.valbelor.basemusic.utils.AppDatabase
import com.valbelor.basemusic.utils.PlaylistDbHelper
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/** The app as a person opens it, shared by the screen tests. */
object AppLaunch {
    /** The music service the last launch bound, for the tests that stop it afterwards as the platform would. */
    var service: ServiceController<MusicService>? = null

    /**
     * Runs the main looper until [done] holds, while the media store, database, file and network work runs on other
     * threads; 1000 steps, as a cold first run on CI took longer than 300 to get ExoPlayer ready and a download from
     * the local server can take seconds. A [player] wait also lets the clock run 50 ms a step, for ExoPlayer's threads.
     */
    fun waitFor(player: Boolean = false, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(1000) {
            if (player) looper.idleFor(Duration.ofMillis(50)) else looper.idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Closes the playlists' database and forgets it, as a new process starts without it. */
    fun closeDatabase() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        PlaylistDbHelper.instance = null
    }

    /**
     * Binds the music service as the platform does when the main screen binds it, launches the
     * manifest's launcher activity, runs [atSplash] on it, and follows it to the main screen.
     */
    fun launch(atSplash: (Activity) -> Unit = {}): ActivityController<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildService(MusicService::class.java).create().also { service = it }
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), controller.get().onBind(null))
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        atSplash(splash)
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Fails a test on exceptions that would end the app: thrown uncaught on the main thread or a worker. */
    class CrashWatch : ExternalResource() {
        private val crashes = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        private val before = Thread.getDefaultUncaughtExceptionHandler()

        override fun before() {
            Thread.UncaughtExceptionHandler { _, e -> crashes.add(e) }.let {
                Thread.currentThread().uncaughtExceptionHandler = it
                Thread.setDefaultUncaughtExceptionHandler(it)
            }
        }

        override fun after() {
            Thread.currentThread().uncaughtExceptionHandler = null
            Thread.setDefaultUncaughtExceptionHandler(before)
            assertEquals(emptyList<Throwable>(), crashes)
        }
    }
}
