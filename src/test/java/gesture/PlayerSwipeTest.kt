/*
 * Checks that flings on the player screen move AppPrefs through a three-song queue and that a
 * vertical fling finishes the activity. setUp puts a created service into AppPrefs and queues
 * songs whose files do not exist, since only the index is checked; tearDown clears the service
 * again.
 */
package gesture

import android.app.Activity
import android.view.MotionEvent
import com.valbelor.basemusic.data.model.AudioEntity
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
import player.AppPrefs

@RunWith(RobolectricTestRunner::class)
class PlayerSwipeTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        AppPrefs.musicService = Robolectric.buildService(MusicService::class.java).create().get()
        activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val songs = (1..3).map { AudioEntity("$it", "song $it", "", "/nowhere/$it.wav", "", "", "", 1000L) }
        AppPrefs.play(songs, 0, true)
    }

    @After
    fun tearDown() {
        AppPrefs.musicService = null
    }

    private fun swipe(dx: Float, dy: Float): Boolean {
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 500f, 0)
        // The events are 100 ms apart and the velocity is ten times the movement, matching that
        // time: 300 px gives 3000 px per second.
        val up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 500f + dx, 500f + dy, 0)
        return GestureTapListener(activity, 1).onFling(down, up, dx * 10, dy * 10)
    }

    @Test
    fun swipesMoveThroughTheQueueAndAVerticalOneClosesThePlayer() {
        // A leftward fling with a small vertical drift moves to the next song; a rightward one
        // moves back.
        assertTrue(swipe(-300f, 20f))
        assertEquals(1, AppPrefs.getCurrentIndex())
        assertTrue(swipe(300f, 0f))
        assertEquals(0, AppPrefs.getCurrentIndex())
        // A short movement is no swipe.
        assertFalse(swipe(-50f, 0f))
        assertEquals(0, AppPrefs.getCurrentIndex())
        // The result of this 400 px downward fling is not checked, only that the activity
        // finishes.
        swipe(0f, 400f)
        assertTrue(activity.isFinishing)
    }
}
