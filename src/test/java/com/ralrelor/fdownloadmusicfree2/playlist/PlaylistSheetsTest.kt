/*
 * Tests the new-playlist sheet and the song-file rename and delete broadcasts from a HostActivity
 * screen. Each test writes three songs to a fresh media folder, registers them, and opens a host
 * screen, with the playlist database closed before and after. Database reads and writes go through
 * onIo, which runs them on one background thread and blocks for the result. Replies to sheet
 * submits and broadcasts arrive as toasts, so tests wait for a toast before checking files, the
 * media store or playlists.
 */
package com.ralrelor.fdownloadmusicfree2.playlist

import android.content.Context
import android.content.Intent
import app.ui.listeners.ActionSheetDialog
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.databinding.LayoutEmptyBinding
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch.closeDatabase
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch.waitFor
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.PlaylistDbHelper
import loader.AlbumSongLoader
import mediastore.MediaFolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.Executors

/** A screen of the app, to receive the song sheet's file broadcasts as every screen does. */
class HostActivity : BaseActivity<LayoutEmptyBinding>(LayoutEmptyBinding::inflate)

/** The new-playlist sheet, and the rename and delete of a song file that the song sheet asks for. */
@RunWith(RobolectricTestRunner::class)
class PlaylistSheetsTest {
    /**
     * One thread, so database calls run strictly in the order submitted.
     */
    private val io = Executors.newSingleThreadExecutor()
    private lateinit var activity: HostActivity
    private val context: Context get() = activity
    /**
     * Looked up on each use from the current host screen.
     */
    private val db get() = PlaylistDbHelper.getInstance(context)
    private lateinit var dir: File

    /**
     * Blocks until the block finishes; an exception in it comes back wrapped by get().
     */
    private fun <T> onIo(block: () -> T): T = io.submit(block).get()

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun songs(): List<AudioEntity> = AlbumSongLoader.load(context)

    @Before
    fun setUp() {
        // Closed first so no connection from an earlier test is carried into this one.
        closeDatabase()
        ShadowToast.reset()
        dir = MediaFolder.create()
        MediaFolder.writeWav(dir, "apple.wav", "Apple", "Anna", "Morning", "Jazz", 1, 1000)
        MediaFolder.writeWav(dir, "blue.wav", "Blue", "Anna", "Morning", "Rock", 1, 2000)
        MediaFolder.writeWav(dir, "cloud.wav", "Cloud", "Ben", "Night", "Jazz", 1, 3000)
        MediaFolder.register()
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        closeDatabase()
        io.shutdown()
    }

    /**
     * Types the name and taps deleteRow, which submits the sheet.
     */
    private fun submit(sheet: ActionSheetDialog, name: String) {
        sheet.binding.titleText.setText(name)
        sheet.binding.deleteRow.performClick()
    }

    @Test
    fun newPlaylistSheetRefusesEmptyAndTakenTitles() {
        val song = songs().first { it.title == "Blue" }
        var created = 0
        // onSuccess counts the playlists this sheet reports as created.
        val sheet = ActionSheetDialog(activity).apply { audio = song; onSuccess = { created++ } }
        sheet.show()
        submit(sheet, "")
        // The toast is posted asynchronously, so it is waited for.
        waitFor { toast() != null }
        assertEquals(context.getString(R.string.title_must_be_not_empty), toast())
        assertTrue(sheet.isShowing)

        submit(sheet, "Road")
        waitFor { !sheet.isShowing }
        assertEquals(1, created)
        // The playlist holds just the sheet's one song.
        assertEquals(listOf("Blue"), onIo { db.getAllPlaylists().single { it.name == "Road" }.songs.map { it.title } })

        // A second sheet for a list of songs refuses the taken title and stays open.
        ShadowToast.reset()
        // This sheet carries several songs in audioList instead of one audio.
        val again = ActionSheetDialog(activity).apply { audioList.addAll(songs()); onSuccess = { created++ } }
        again.show()
        submit(again, "Road")
        waitFor { toast() != null }
        assertEquals(context.getString(R.string.title_is_exist), toast())
        assertTrue(again.isShowing)
        assertEquals(1, created)
        // Only the Favorites list and the first Road exist; no duplicate was made.
        assertEquals(listOf("Favorites", "Road"), onIo { db.getAllPlaylists().map { it.name } })
    }

    private fun rename(song: AudioEntity, name: String) {
        ShadowToast.reset()
        // The id is sent as an Int, and the name cast to CharSequence selects that putExtra
        // overload.
        context.sendBroadcast(Intent("ACTION_RENAME_FILE").putExtra("KEY_ID_SONG", song.id.toInt())
            .putExtra("KEY_PATH_SONG", song.path).putExtra("KEY_NAME_SONG", name as CharSequence))
        waitFor { toast() != null }
    }

    @Test
    fun renamingRefusesEmptyAndSameNamesThenRenamesTheFile() {
        val song = songs().first { it.title == "Apple" }
        rename(song, "")
        assertEquals(context.getString(R.string.new_song_name_is_not_empty), toast())
        // "apple" matches the current file name, so it is refused and apple.wav stays.
        rename(song, "apple")
        assertEquals(context.getString(R.string.new_song_name_must_to_be_diferrent_old_name), toast())
        assertTrue(File(dir, "apple.wav").exists())

        rename(song, "Green")
        assertEquals(context.getString(R.string.rename_song_successfully), toast())
        assertFalse(File(dir, "apple.wav").exists())
        // The media store row keeps its id but now has the new path and title.
        val renamed = songs().single { it.id == song.id }
        assertEquals(File(dir, "Green.wav").path, renamed.path)
        assertEquals("Green", renamed.title)
        assertTrue(File(renamed.path).exists())
    }

    @Test
    fun deletingRemovesTheFileAndItsPlaylistEntries() {
        // Sorted by title, the first two songs are Apple and Blue.
        val (apple, blue) = songs().sortedBy { it.title }
        onIo {
            db.createPlaylist(context, "Road", arrayListOf(apple, blue))
            // Blue is also added through addToPlaylist, so it sits in more than one list before
            // the delete.
            db.addToPlaylist(blue, context)
        }
        context.sendBroadcast(Intent("ACTION_DELETE_FILE").putExtra("KEY_ID_SONG", blue.id.toInt()))
        // Waits until no playlist still holds Blue, then checks the toast, the file, the media
        // store and Road's remaining song.
        waitFor { onIo { db.getAllPlaylists().none { p -> p.songs.any { it.id == blue.id } } } }
        assertEquals(context.getString(R.string.delete_song_successfully), toast())
        assertFalse(File(blue.path).exists())
        assertEquals(listOf("Apple", "Cloud"), songs().map { it.title }.sorted())
        assertEquals(listOf("Apple"), onIo { db.getAllPlaylists().single { it.name == "Road" }.songs.map { it.title } })
    }
}
