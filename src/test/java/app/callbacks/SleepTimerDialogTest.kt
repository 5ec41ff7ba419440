/*
 * Robolectric tests of SleepTimerDialog against a real MusicService: each test starts playback,
 * sets a timer through the dialog's views and advances the main looper's clock to see when
 * playback pauses. AppPrefs is pointed at the created service before each test and cleared after.
 */
package app.callbacks

import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.service.MusicService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.AppPrefs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SleepTimerDialogTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_MusicAppBase)
    private val controller = Robolectric.buildService(MusicService::class.java)
    private val player get() = controller.get().player

    @Before
    fun playing() {
        // The dialog reaches the player through AppPrefs, so the service must be set there before
        // any dialog is built.
        AppPrefs.musicService = controller.create().get()
        player.play()
    }

    @After
    fun stop() {
        // The timer is cancelled first so a pending pause cannot carry over into the next test.
        SleepTimerDialog.cancelTimer()
        controller.destroy()
        AppPrefs.musicService = null
    }

    /**
     * Runs the main looper's queued work while moving its clock forward by the given minutes.
     */
    private fun idle(minutes: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))

    @Test
    fun aPresetPausesPlaybackWhenTheTimeIsUp() {
        val dialog = SleepTimerDialog(context).apply { show() }
        dialog.binding.layout15m.performClick()
        assertFalse(dialog.isShowing)
        // At 14 of the 15 minutes playback still runs; one more minute reaches the deadline and
        // pauses it.
        idle(14)
        assertTrue(player.playWhenReady)
        idle(1)
        assertFalse(player.playWhenReady)
    }

    @Test
    fun theWheelsSetTheTimeAndCancelStopsTheTimer() {
        val dialog = SleepTimerDialog(context).apply { show() }
        dialog.binding.wheelPickerHour.currentPosition = 1
        dialog.binding.wheelPickerMinute.currentPosition = 5
        dialog.binding.layoutSetTimer.performClick()
        // Hour wheel at 1 and minute wheel at 5 give 65 minutes, that is 3,900,000 ms.
        assertEquals(65 * 60_000L, SleepTimerDialog.remainingMillis())
        idle(5)
        // Opened again, the sheet shows the time left; its cancel stops the timer.
        val again = SleepTimerDialog(context).apply { show() }
        // 65 minutes set minus 5 elapsed leaves 60 minutes, shown as "1:00:00".
        assertEquals("1:00:00", again.binding.textTimeRemaining.text.toString())
        again.binding.textCancel.performClick()
        // 5 + 61 = 66 minutes is past the 65-minute deadline, so still playing proves the cancel
        // removed the timer.
        idle(61)
        assertTrue(player.playWhenReady)
    }
}
