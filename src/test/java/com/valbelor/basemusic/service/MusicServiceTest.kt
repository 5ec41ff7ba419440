/*
 * Drives the music service end to end under Robolectric: each test writes real WAV files, hands a
 * queue to AppPrefs and then watches the current index, the ExoPlayer inside the service and the
 * broadcasts the service sends. startAndBind registers a pass-through decoder, creates the
 * service, binds an activity to it the way the app does and waits until AppPrefs holds the
 * service. destroy undoes this, so the next test starts with no service and a closed database.
 * Commands reach the service as start intents through the controller, the same path that the
 * media-button test uses.
 */
package com.valbelor.basemusic.service

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaFormat
import android.os.Looper
import android.view.KeyEvent
import android.widget.SeekBar
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.Player
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch.waitFor
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.RemoveAudioTask
import connection.ServiceCallback
import musicservice.MusicServiceConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import player.AppPrefs
import ui.ProgressSeekListener
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: ServiceController<MusicService>
    /**
     * Throws until the bind has completed, so it is read only after the wait in startAndBind.
     */
    private val service get() = AppPrefs.musicService!!
    /** The current index at each new song, and the play-state and meta broadcasts seen. */
    private val newSongs = ArrayList<Int>()
    private val broadcasts = ArrayList<String>()

    @Before
    fun startAndBind() {
        // The database is closed here and again in destroy, so each test begins without a database
        // left open by another test.
        AppLaunch.closeDatabase()
        // Robolectric has no decoders: a pass-through one stands for the platform's PCM decoder.
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/raw") }).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("raw.decoder").setCapabilities(caps).build())
        // The two numbers are the input and output buffer sizes; the lambda copies each input
        // buffer to the output unchanged, so the WAV's PCM samples reach the player as decoded
        // audio.
        ShadowMediaCodec.addDecoder("raw.decoder", ShadowMediaCodec.CodecConfig(65536, 65536) { input, output -> output.put(input) })
        // Started and bound as MainActivity does it.
        controller = Robolectric.buildService(MusicService::class.java).create()
        // This makes Robolectric hand the service's binder to bind requests; without it, the
        // connection below would never be told that the service is up.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), controller.get().onBind(null))
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        activity.bindService(Intent(activity, MusicService::class.java),
            MusicServiceConnection(ServiceCallback(activity, 3)), Context.BIND_AUTO_CREATE)
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The index is read inside the receiver, when the broadcast arrives, so newSongs
                // records the queue position that each change reached.
                if (intent.action == "com.muiscdownloadv3.newsongchanged") newSongs.add(AppPrefs.getCurrentIndex())
                broadcasts.add(intent.action!!)
            }
        }, IntentFilter().apply {
            addAction("com.muiscdownloadv3.newsongchanged")
            addAction("com.android.music.metachanged")
            addAction("com.android.music.playstatechanged")
        }, Context.RECEIVER_EXPORTED)
        // Every test reads service through AppPrefs, so setup waits here until the bind has set
        // it.
        waitFor(player = true) { AppPrefs.musicService != null }
        // Robolectric lists the bind among the started services; only the media buttons' count.
        shadowOf(app).clearStartedServices()
    }

    @After
    fun destroy() {
        controller.destroy()
        // AppPrefs holds the service statically, so it is cleared here; otherwise the next test's
        // wait in startAndBind would pass at once on the old, destroyed service.
        AppPrefs.musicService = null
        AppLaunch.closeDatabase()
    }

    /** A mono 16-bit 8 kHz WAV in the app's files dir. */
    private fun song(name: String, seconds: Int = 2): AudioEntity {
        // 8000 samples a second at 2 bytes each gives 16000 bytes a second, so 2 seconds is 32000
        // bytes; the values flip between 40 and -40 every 20 bytes, which makes a square wave
        // rather than silence.
        val data = ByteArray(16000 * seconds) { if ((it / 20) % 2 == 0) 40 else -40 }
        // Standard 44-byte WAV header: the RIFF size is 36 plus the data length, then a 16-byte
        // fmt chunk with format 1 (PCM), 1 channel, 8000 Hz, byte rate 16000, block align 2 and 16
        // bits per sample.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data.size)
        val file = File(app.filesDir, "$name.wav").apply { writeBytes(header.array() + data) }
        // The duration given matches the data length, for example 2 seconds gives 2000 ms.
        return AudioEntity(name, name, "", file.path, "", "", "", seconds * 1000L)
    }

    /**
     * The URI of the item the player has loaded; tests compare it with a song's path to check that
     * the player moved as well as AppPrefs.
     */
    private fun playingPath() = service.player.currentMediaItem!!.localConfiguration!!.uri.toString()

    /**
     * Each command is a fresh intent carrying only the action, delivered through onStartCommand.
     */
    private fun command(action: String) = controller.withIntent(Intent(action)).startCommand(0, 1)

    @Test
    fun aQueueOfTwoSongsPlaysToItsEnd() {
        val songs = listOf(song("a"), song("b"))
        AppPrefs.play(songs, 0, true)
        assertTrue(AppPrefs.isPlaying())
        waitFor(player = true) { service.player.playbackState == Player.STATE_ENDED }
        // Each song played through, then playback stopped at the end of the queue (repeat off).
        assertEquals(listOf(0, 1), newSongs)
        assertEquals(songs[1], AppPrefs.currentSong())
        assertFalse(AppPrefs.isPlaying())
        assertTrue(broadcasts.containsAll(listOf("com.android.music.metachanged", "com.android.music.playstatechanged")))
    }

    @Test
    fun nextAndPreviousMoveThroughTheQueue() {
        val songs = listOf(song("a"), song("b"), song("c"))
        AppPrefs.play(songs, 0, true)
        // After a skip, both AppPrefs' index and the player's loaded item are checked, so the two
        // have to stay in step.
        command(MusicService.ACTION_SKIP)
        assertEquals(1, AppPrefs.getCurrentIndex())
        assertEquals(songs[1].path, playingPath())
        command(MusicService.ACTION_REWIND)
        command(MusicService.ACTION_REWIND)
        // Back from the first song wraps to the last.
        assertEquals(2, AppPrefs.getCurrentIndex())
        assertEquals(songs[2].path, playingPath())
    }

    @Test
    fun pauseStopsPlayback() {
        // A long first song, so that it cannot end before the pause on a busy machine.
        AppPrefs.play(listOf(song("a", 60), song("b")), 0, true)
        command(MusicService.ACTION_PAUSE)
        assertFalse(AppPrefs.isPlaying())
        // The position is recorded only once the player reports ready, so it is the position the
        // paused player holds.
        waitFor(player = true) { service.player.playbackState == Player.STATE_READY }
        val pausedAt = service.currentPosition()
        // Advances the main looper 3 seconds of simulated time, so a player that was still running
        // would have changed its position by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Paused, the first song stays where it stopped: it neither ends nor hands on to the second.
        assertEquals(listOf(0), newSongs)
        assertEquals(pausedAt, service.currentPosition())
    }

    @Test
    fun theSeekBarMovesThePosition() {
        AppPrefs.play(listOf(song("a")), 0, true)
        command(MusicService.ACTION_PAUSE)
        waitFor(player = true) { service.player.playbackState == Player.STATE_READY }
        // With max 2000, equal to the song's length in ms, a progress of 1500 has to become a seek
        // to 1500 ms.
        val bar = SeekBar(app).apply { max = 2000; progress = 1500 }
        // Only onStopTrackingTouch is called, so the seek has to happen on release alone.
        ProgressSeekListener().onStopTrackingTouch(bar)
        // The position is read only after the player reports ready again following the seek.
        waitFor(player = true) { service.player.playbackState == Player.STATE_READY }
        assertEquals(1500L, service.currentPosition())
    }

    @Test
    fun shuffleKeepsTheCurrentSongFirstAndUnshuffleRestoresTheOrder() {
        val songs = (1..6).map { song("s$it") }
        // shuffle starts playback and turns shuffle mode on: the current song moves to index 0 of
        // the reshuffled queue, while originalPlayingQueue keeps the order given.
        AppPrefs.shuffle(songs)
        val current = AppPrefs.currentSong()
        assertEquals(1, service.shuffleMode)
        assertEquals(0, AppPrefs.getCurrentIndex())
        assertEquals(current.path, playingPath())
        assertEquals(songs.toSet(), AppPrefs.getPlayingQueue().toSet())
        assertEquals(songs, service.originalPlayingQueue)
        // Turning shuffle off restores the given order and moves the index to where the current
        // song sits in that order, without changing the song.
        service.updateShuffleMode(0)
        assertEquals(songs, AppPrefs.getPlayingQueue())
        assertEquals(songs.indexOf(current), AppPrefs.getCurrentIndex())
        assertEquals(current, AppPrefs.currentSong())
    }

    @Test
    fun repeatAllWrapsToTheFirstSongAndRepeatOneReplays() {
        val songs = listOf(song("a"), song("b"))
        // Mode 1 is set before play: starting at the last index (1), the next new song is index 0,
        // which is the repeat-all case.
        service.updateRepeatMode(1)
        AppPrefs.play(songs, 1, true)
        // Two song changes are awaited: the start of playback and the change that follows when the
        // first song ends.
        waitFor(player = true) { newSongs.size >= 2 }
        assertEquals(listOf(1, 0), newSongs.take(2))
        // Mode 2 replays the same song: starting again at index 1, the next new song is index 1
        // again.
        service.updateRepeatMode(2)
        newSongs.clear()
        AppPrefs.play(songs, 1, true)
        waitFor(player = true) { newSongs.size >= 2 }
        assertEquals(listOf(1, 1), newSongs.take(2))
    }

    @Test
    fun removingThePlayingSongPlaysTheNextAndAnEmptyQueueStops() {
        val songs = listOf(song("a"), song("b"), song("c"))
        AppPrefs.play(songs, 1, true)
        // The app's task for a deleted song, on its background thread.
        RemoveAudioTask(app, songs[1].id).execute()
        // The removal causes a second song change; after it the song that followed the removed one
        // is current, both in AppPrefs and in the player.
        waitFor(player = true) { newSongs.size >= 2 }
        assertEquals(songs[2], AppPrefs.currentSong())
        assertEquals(songs[2].path, playingPath())
        // Clearing empties AppPrefs and the player together: the current song falls back to
        // AudioEntity.EMPTY and no media items remain.
        AppPrefs.clear()
        assertFalse(AppPrefs.isPlaying())
        assertEquals(AudioEntity.EMPTY, AppPrefs.currentSong())
        assertEquals(0, service.player.mediaItemCount)
    }

    @Test
    fun headsetClicksToggleOnceAndSkipTwice() {
        val songs = listOf(song("a"), song("b"))
        AppPrefs.play(songs, 0, false)
        // Each click is a single ACTION_DOWN headset-hook key event at the given event time,
        // handed straight to the receiver.
        fun click(at: Long) = MediaButtonIntentReceiver().onReceive(app, Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(at, at, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0)))
        fun deliver() {
            // Advances the main looper 400 ms so anything the receiver posted can run. Robolectric
            // only records the service start that the receiver asks for, so that intent is taken
            // from the started list (cleared in setup) and delivered here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
        }
        click(10_000)
        deliver()
        assertTrue(AppPrefs.isPlaying())
        assertEquals(songs[0].path, playingPath())
        // Two clicks 200 ms apart in event time count as a double click, which moves playback to
        // the next song.
        click(20_000)
        click(20_200)
        deliver()
        assertEquals(1, AppPrefs.getCurrentIndex())
        assertNotEquals(songs[0].path, playingPath())
    }
}
