/*
 * Robolectric tests that open the "more" sheet from a row in the Songs tab and check what each of
 * its actions does: play next, add to queue, add to playlist, rename, delete, share and details.
 * Each test runs against the three-song setup that SongsScreen prepares. The sheet helper clicks a
 * row's more button and returns the dialog it opens. Results are read back from the playing queue
 * in AppPrefs, from the playlist database, from the music folder on disk and from the toasts
 * shown.
 */
package com.ralrelor.fdownloadmusicfree2.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AudioActionDialog
import app.callbacks.SongSortSheet
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch.waitFor
import com.ralrelor.fdownloadmusicfree2.ui.SongsScreen.icon
import com.ralrelor.fdownloadmusicfree2.ui.SongsScreen.row
import com.ralrelor.fdownloadmusicfree2.ui.SongsScreen.song
import com.ralrelor.fdownloadmusicfree2.ui.library.AudioMoreDialog
import com.ralrelor.fdownloadmusicfree2.ui.library.AudioOptionsSheet
import com.valbelor.basemusic.utils.PlaylistDbHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import player.AppPrefs
import java.io.File
import java.util.concurrent.Executors

/** The song sheet opened from a row's "more" button in the Songs tab, over three songs. */
@RunWith(RobolectricTestRunner::class)
class SongSheetTest {
    /**
     * A single background thread for database reads, so favourites() never queries the playlist
     * database on the test thread. tearDown shuts it down.
     */
    private val io = Executors.newSingleThreadExecutor()
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    /**
     * Fails a test if the app crashes while it runs, even when the crash happens outside the
     * test's own calls.
     */
    @get:Rule
    val crashes = AppLaunch.CrashWatch()

    @Before
    fun setUp() {
        // The order matters: the shared setup runs first, then the activity is launched, and the
        // Songs tab list is taken from that activity.
        SongsScreen.setUp()
        main = SongsScreen.main()
        list = SongsScreen.songsTab(main)
    }

    @After
    fun tearDown() {
        // SongsScreen's shared state is torn down first, then this test's executor is stopped so
        // its thread does not outlive the test.
        SongsScreen.tearDown()
        io.shutdown()
    }

    private fun sheet(title: String): AudioMoreDialog {
        // A fresh sheet is opened for every action, so each action works on a newly shown dialog
        // rather than on one already dismissed.
        list.song(title).findViewById<View>(R.id.more).performClick()
        // ShadowDialog keeps only the most recent dialog, so the cast fails at once if the click
        // opened some other dialog or none.
        return (ShadowDialog.getLatestDialog() as AudioMoreDialog).also { assertTrue(it.isShowing) }
    }

    /**
     * Compared by title only, so the asserts read as song names in queue order.
     */
    private fun queue() = AppPrefs.getPlayingQueue().map { it.title }

    /**
     * submit(...).get() blocks the test until the query returns. Any exception from the query is
     * rethrown here, wrapped by the Future.
     */
    private fun favourites() = io.submit<List<String>> {
        // single throws if no playlist, or more than one, has id -1. A missing Favorites playlist
        // therefore fails the test instead of reading as empty.
        PlaylistDbHelper.getInstance(main).getAllPlaylists().single { it.id == -1 }.songs.map { it.title }
    }.get()

    /**
     * Reloads the songs straight from the loader, not from the list on screen, so it shows what is
     * really left after a delete.
     */
    private fun titles() = SongsScreen.app.let { loader.AlbumSongLoader.load(it).map { s -> s.title } }

    @Test
    fun playNextAndAddToQueueFillTheQueue() {
        // With nothing playing yet, Play on Cloud makes the queue just [Cloud] and starts
        // playback.
        sheet("Cloud").binding.layoutPlay.performClick()
        assertEquals(listOf("Cloud"), queue())
        assertTrue(AppPrefs.isPlaying())
        sheet("Apple").binding.layoutAddToPlayingQueue.performClick()
        // Trace: the queue is [Cloud], then add-to-queue puts Apple at the end to give [Cloud,
        // Apple], then play on Blue inserts after the current song to give [Cloud, Blue, Apple].
        sheet("Blue").binding.layoutPlay.performClick()
        // Play next goes right after the playing song; add to queue goes at the end.
        assertEquals(listOf("Cloud", "Blue", "Apple"), queue())
        assertEquals("Cloud", AppPrefs.currentSong().title)
        sheet("Blue").binding.layoutAddPlaylist.performClick()
        val options = ShadowDialog.getLatestDialog() as AudioOptionsSheet
        // One song goes to the playlist chosen in the "add to playlist" sheet, here Favorites.
        waitFor(player = true) { options.adapter.items.size == 1 }
        options.findViewById<RecyclerView>(R.id.recycler_view_playlist)!!.row(0).performClick()
        waitFor(player = true) { !options.isShowing }
        assertEquals(listOf("Blue"), favourites())
    }

    @Test
    fun renameRefusesEmptyAndSameNamesThenRenamesTheFile() {
        fun rename(name: String): AudioActionDialog {
            // Clearing the toasts first means each check reads this attempt's toast only. With no
            // toast, the value is null and the assert fails rather than passing on an older
            // message.
            ShadowToast.reset()
            sheet("Apple").binding.layoutRename.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AudioActionDialog
            // The rename field starts filled with the current title. It is then overwritten with
            // the name under test.
            assertEquals("Apple", dialog.getBinding().titleText.text.toString())
            dialog.getBinding().titleText.setText(name)
            dialog.getBinding().deleteRow.performClick()
            // The caller checks isShowing and the latest toast only after SongsScreen.idle has
            // run.
            SongsScreen.idle()
            return dialog
        }
        // An empty name is refused and the dialog stays open.
        assertTrue(rename("").isShowing)
        assertEquals(main.getString(R.string.title_must_be_not_empty), ShadowToast.getTextOfLatestToast())
        // Renaming to the unchanged name is refused too. The file on disk is left as it was.
        rename("Apple")
        assertEquals(main.getString(R.string.new_song_name_must_to_be_diferrent_old_name), ShadowToast.getTextOfLatestToast())
        assertTrue(File(SongsScreen.dir, "Apple.wav").exists())

        assertFalse(rename("Green").isShowing)
        assertEquals(main.getString(R.string.rename_song_successfully), ShadowToast.getTextOfLatestToast())
        // The listing is sorted because File.list gives no order. Apple.wav is gone and Green.wav
        // sits beside the two files that were untouched.
        assertEquals(listOf("Blue.wav", "Cloud.wav", "Green.wav"), SongsScreen.dir.list()!!.sorted())
        // The list reloads with the new name.
        waitFor(player = true) { list.adapter!!.itemCount > 0 && runCatching { list.song("Green") }.isSuccess }
    }

    /** Songs the sheet adds to the queue are in the kept order too: their delete and the shuffle toggle keep the queue whole. */
    @Test
    fun deleteRemovesTheFileFromTheListThePlaylistsAndTheQueue() {
        // The queue becomes [Apple, Blue]. Blue is the song later deleted, so the test can check
        // that it leaves the queue while Apple stays.
        sheet("Apple").binding.layoutPlay.performClick()
        sheet("Blue").binding.layoutAddToPlayingQueue.performClick()
        val blue = sheet("Blue")
        // The heart is first waited into its empty state, so the click below is known to add Blue
        // to Favorites and not remove it.
        waitFor(player = true) { blue.binding.imageFavourite.icon() == R.drawable.ic_heart }
        blue.binding.imageFavourite.performClick()
        waitFor(player = true) { blue.binding.imageFavourite.icon() == R.drawable.ic_favourite_fill }
        assertEquals(listOf("Blue"), favourites())

        ShadowToast.reset()
        blue.binding.layoutDeleteFromDevice.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AudioActionDialog
        // Deleting needs this confirmation. Nothing is removed until OK is clicked.
        confirm.findViewById<View>(R.id.btn_ok).performClick()
        // The delete finishes asynchronously. The queue dropping to [Apple] is the sign that it is
        // done.
        waitFor(player = true) { queue() == listOf("Apple") }
        assertFalse(File(SongsScreen.dir, "Blue.wav").exists())
        assertEquals(main.getString(R.string.delete_song_successfully), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Apple", "Cloud"), titles())
        // Blue's removal from Favorites may finish after the file delete, so it is waited for as
        // well.
        waitFor(player = true) { favourites().isEmpty() }

        // Cloud is added while shuffle is on, and shuffle is then turned back off. Apple followed
        // by Cloud afterwards shows the queue was neither shortened nor reordered.
        AppPrefs.musicService!!.updateShuffleMode(1)
        sheet("Cloud").binding.layoutAddToPlayingQueue.performClick()
        AppPrefs.musicService!!.updateShuffleMode(0)
        assertEquals(listOf("Apple", "Cloud"), queue())
    }

    @Test
    fun shareSendsTheFileAndDetailsShowItsSize() {
        sheet("Apple").binding.layoutShare.performClick()
        // The share click starts a chooser rather than a send intent directly, so the send intent
        // is unwrapped from the chooser's extras below.
        val chooser = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer APIs; it is used here with the
        // warning suppressed.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("audio/*", send.type)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file provider's name for the file in the app's files.
        assertEquals("content://com.ralrelor.fdownloadmusicfree2.provider/files/Music/Apple.wav", uri.toString())

        // Sizes under 1 MiB in KiB, larger ones in MiB; the duration is the media store's.
        for ((title, size, duration) in listOf(Triple("Apple", "78kb", "0:05"), Triple("Cloud", "1.1 MB", "1:10"))) {
            // Worked cases: Apple's file is under 1 MiB and reads "78kb", while Cloud's is larger
            // and reads "1.1 MB". Both sit on the album Morning.
            sheet(title).binding.layoutDetail.performClick()
            val details = ShadowDialog.getLatestDialog() as SongSortSheet
            assertEquals(size, details.findViewById<TextView>(R.id.text_size)!!.text.toString())
            assertEquals(duration, details.findViewById<TextView>(R.id.text_duration)!!.text.toString())
            assertEquals("Morning", details.findViewById<TextView>(R.id.text_album)!!.text.toString())
            // The details show the full path of the file in the music folder, built here from the
            // title plus ".wav".
            assertEquals(File(SongsScreen.dir, "$title.wav").path, details.findViewById<TextView>(R.id.text_file_path)!!.text.toString())
        }
    }
}
