package com.ralrelor.fdownloadmusicfree2.ui

import ads.AdConfig
import ads.RemoteConfig
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.media.MediaFormat
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.callbacks.SleepTimerDialog
import com.google.android.exoplayer2.C
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch.waitFor
import com.ralrelor.fdownloadmusicfree2.ui.library.ListFragment
import com.valbelor.basemusic.utils.AppPreferences
import com.valbelor.basemusic.utils.PlaylistDbHelper
import mediastore.MediaFolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import player.AppPrefs
import ui.QueueSwipeCallback
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/** The main screen over a media folder of three songs (Apple, Blue, Cloud), with the music service bound. */
object SongsScreen {
    val app: Context get() = ApplicationProvider.getApplicationContext()
    lateinit var dir: File

    fun setUp() {
        AppLaunch.closeDatabase()
        RemoteConfig.settings.isInterAds = false
        // Robolectric has no decoders: a pass-through one stands for the platform's PCM decoder.
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/raw") }).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("raw.decoder").setCapabilities(caps).build())
        ShadowMediaCodec.addDecoder("raw.decoder", ShadowMediaCodec.CodecConfig(65536, 65536) { input, output -> output.put(input) })
        dir = MediaFolder.create()
        // No genres: the Genres tab is the library's own part.
        listOf("Apple" to "Anna", "Blue" to "Anna", "Cloud" to "Ben").forEachIndexed { i, (title, artist) ->
            MediaFolder.writeWav(dir, "$title.wav", title, artist, "Morning", "", listOf(5, 300, 70)[i], 1000L * (i + 1))
        }
        MediaFolder.register()
        AppPreferences.instance = null
        AppPreferences.getInstance(app).saveSongSortOrder("title ASC")
    }

    fun tearDown() {
        AppLaunch.service?.destroy()
        AppLaunch.service = null
        AppPrefs.musicService = null
        AppLaunch.closeDatabase()
        RemoteConfig.settings = AdConfig()
        RemoteConfig.config = RemoteConfig.settings
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The main screen, reached from the launcher, with the service bound as on a device. */
    fun main(): MainActivity = AppLaunch.launch().get().also { waitFor(player = true) { AppPrefs.musicService != null } }

    /** Switches to Library, whose first tab is Songs, and waits for its rows, laid out. */
    fun songsTab(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.item_library
        idle()
        // The library's pages are the activity's fragments, as its pager adapter is made for the activity.
        val songs = main.supportFragmentManager.fragments.filterIsInstance<ListFragment>().single()
        waitFor(player = true) { songs.adapter.items.count { it is com.valbelor.basemusic.data.model.AudioEntity } == 3 }
        return songs.binding.recyclerView.apply { layOut() }
    }

    fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    fun RecyclerView.row(position: Int): View {
        layOut()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The song row showing this title. */
    fun RecyclerView.song(title: String): View {
        layOut()
        return (0 until childCount).map { getChildAt(it) }.single { it.findViewById<TextView>(R.id.title)?.text == title }
    }

    /** The resource an image view was last given. */
    fun ImageView.icon(): Int = shadowOf(drawable).createdFromResId
}

/** Playback from the app's screens: a tapped song opens the player, which drives the queue and opens the queue screen. */
@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    private val io = Executors.newSingleThreadExecutor()
    private val service get() = AppPrefs.musicService!!

    @Before
    fun setUp() = SongsScreen.setUp()

    @After
    fun tearDown() {
        SongsScreen.tearDown()
        io.shutdown()
    }

    private fun next(from: Activity) = shadowOf(from).nextStartedActivity

    /** Taps Blue, the second of three songs, in the Songs tab and follows the tap to the player screen. */
    private fun player(): PlayerActivity = with(SongsScreen) {
        val main = main()
        // Repeat one from the start: the Songs tab's and the player's endless animations run
        // Robolectric's clock ahead at each idle, and the songs would end and move on by themselves.
        AppPrefs.musicService!!.repeatMode = 2
        songsTab(main).song("Blue").performClick()
        val intent = shadowOf(main.application).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aTappedSongPlaysInThePlayerWhoseButtonsDriveTheQueue() = with(SongsScreen) {
        val player = player()
        assertEquals(listOf("Apple", "Blue", "Cloud"), AppPrefs.getPlayingQueue().map { it.title })
        assertEquals(1, AppPrefs.getCurrentIndex())
        assertEquals("Blue", text(player, R.id.text_title))
        assertEquals("Anna \u22c5 Morning", text(player, R.id.text_sub_title))
        assertEquals("2/3 songs", text(player, R.id.text_song_count))
        val playPause = player.binding.imagePlayPause
        assertEquals(R.drawable.ic_pause, playPause.icon())
        // Position and duration are shown as the song plays. The wait is for the prepared song's length: playing, the
        // player goes back to buffering whenever Robolectric's clock runs ahead of its thread on a busy machine.
        waitFor(player = true) { service.player.duration != C.TIME_UNSET }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("5:00", text(player, R.id.text_duration))

        // Repeat cycles none, all, one (and back to one, which holds the songs).
        val repeat = player.binding.imageRepeat
        val repeats = (1..3).map { repeat.performClick(); service.repeatMode to repeat.icon() }
        assertEquals(listOf(0 to R.drawable.ic_no_repeat, 1 to R.drawable.ic_repeat_player, 2 to R.drawable.ic_repeat_one), repeats)

        // The buttons act on the service; the screen hears the change through the play-state broadcasts.
        player.binding.imageNext.performClick()
        idle()
        assertEquals(listOf("Cloud", "3/3 songs"), listOf(text(player, R.id.text_title), text(player, R.id.text_song_count)))
        player.binding.imagePrevious.performClick()
        idle()
        assertEquals(listOf("Blue", "2/3 songs"), listOf(text(player, R.id.text_title), text(player, R.id.text_song_count)))
        playPause.performClick()
        waitFor(player = true) { playPause.icon() == R.drawable.ic_play }
        assertEquals(false, AppPrefs.isPlaying())
        playPause.performClick()
        waitFor(player = true) { playPause.icon() == R.drawable.ic_pause }
        assertTrue(AppPrefs.isPlaying())

        player.binding.imageShuffle.performClick()
        assertEquals(1, service.shuffleMode)
        assertEquals(R.drawable.ic_shuffle_on, player.binding.imageShuffle.icon())
        player.binding.imageShuffle.performClick()
        assertEquals(R.drawable.ic_shuffle_player, player.binding.imageShuffle.icon())
        repeat.performClick()
        assertEquals(0 to R.drawable.ic_no_repeat, service.repeatMode to repeat.icon())

        player.binding.imageClock.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is SleepTimerDialog)
        player.binding.imageBack.performClick()
        assertTrue(player.isFinishing)
    }

    @Test
    fun theHeartAddsThePlayingSongToFavouritesAndTakesItOut() = with(SongsScreen) {
        val player = player()
        val heart = player.binding.imageFavourite
        val song = AppPrefs.currentSong()
        fun saved() = io.submit<Boolean> { PlaylistDbHelper.getInstance(app).isInPlaylist(song, app) }.get()
        waitFor(player = true) { heart.icon() == R.drawable.ic_heart }
        heart.performClick()
        waitFor(player = true) { heart.icon() == R.drawable.ic_favourite_fill }
        assertTrue(saved())
        heart.performClick()
        waitFor(player = true) { heart.icon() == R.drawable.ic_heart }
        assertEquals(false, saved())
    }

    @Test
    fun theQueueScreenMarksTheSongAndTapsSwipesDragsAndClears() = with(SongsScreen) {
        val player = player()
        player.binding.imagePlaylist.performClick()
        val queue = Robolectric.buildActivity(PlayingQueueActivity::class.java, next(player)).setup().get()
        val list = queue.binding.recyclerView
        fun title(position: Int) = list.row(position).findViewById<TextView>(R.id.text_title)
        val primary = com.bumptech.glide.c_2.z(queue, R.attr.colorPrimary)
        assertEquals("2 / 3", queue.binding.queueCount.text.toString())
        assertEquals(listOf(false, true, false), (0..2).map { title(it).currentTextColor == primary })

        // A tap plays that song; the screen follows the service's broadcast.
        list.row(2).performClick()
        idle()
        assertEquals("Cloud", AppPrefs.currentSong().title)
        assertEquals("3 / 3", queue.binding.queueCount.text.toString())
        assertTrue(title(2).currentTextColor == primary)

        // A drag moves the song in the queue and the current index follows the playing one; a swipe removes.
        val drag = QueueSwipeCallback(queue, queue.adapter)
        assertTrue(drag.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(2)!!))
        assertEquals(listOf("Blue", "Cloud", "Apple"), AppPrefs.getPlayingQueue().map { it.title })
        assertEquals(1, AppPrefs.getCurrentIndex())
        list.layOut()
        drag.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        assertEquals(listOf("Cloud", "Apple"), AppPrefs.getPlayingQueue().map { it.title })
        assertEquals("Cloud", AppPrefs.currentSong().title)

        // Clearing asks first; OK empties the queue and closes the screen.
        queue.binding.imageClear.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(AppPrefs.getPlayingQueue().isEmpty())
        assertTrue(queue.isFinishing)
    }
}
