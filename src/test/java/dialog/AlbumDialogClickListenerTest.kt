/*
 * Writes three tagged WAVs into a media folder and registers them, then presses a button of the
 * delete dialog for an entity and collects the song ids it asks to delete through a broadcast.
 * deleted shows a dialog, clicks with the given button index, runs the main looper and returns the
 * ids sorted. idsWhere computes the expected ids from the loader over the same songs.
 */
package dialog

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valbelor.basemusic.data.model.AlbumEntity
import com.valbelor.basemusic.data.model.ArtistEntity
import loader.AlbumSongLoader
import mediastore.MediaFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The artist delete confirmation deletes the artist's songs (an album's: LibraryScreensTest). */
@RunWith(RobolectricTestRunner::class)
class AlbumDialogClickListenerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun songs() {
        val dir = MediaFolder.create()
        // Two songs share an artist and an album and the third stands apart, so a deletion by
        // artist has to pick out only the matching song.
        MediaFolder.writeWav(dir, "apple.wav", "Apple", "Anna", "Morning", "Jazz", 1, 1000)
        MediaFolder.writeWav(dir, "blue.wav", "Blue", "Anna", "Morning", "Rock", 1, 2000)
        MediaFolder.writeWav(dir, "cloud.wav", "Cloud", "Ben", "Night", "Jazz", 1, 3000)
        MediaFolder.register()
    }

    /** The song ids whose deletion the button asks for; the dialog is closed either way. */
    private fun deleted(entity: Any, which: Int): List<Int> {
        val ids = ArrayList<Int>()
        context.registerReceiver(object : BroadcastReceiver() {
            // -1 is recorded when a broadcast arrives without an id.
            override fun onReceive(c: Context, intent: Intent) { ids.add(intent.getIntExtra("KEY_ID_SONG", -1)) }
        }, IntentFilter("ACTION_DELETE_FILE"), Context.RECEIVER_EXPORTED)
        val dialog = Dialog(context).apply { show() }
        AlbumDialogClickListener(dialog, which, entity).onClick(null)
        // Broadcasts are delivered on the main looper, so it is idled before the ids are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        return ids.sorted()
    }

    /**
     * Expected ids come from the loader rather than fixed numbers, so the test does not depend on
     * how ids are assigned.
     */
    private fun idsWhere(test: (com.valbelor.basemusic.data.model.AudioEntity) -> Boolean) =
        AlbumSongLoader.load(context).filter(test).map { it.id.toInt() }.sorted()

    @Test
    fun confirmDeletesTheSongsOfThatArtist() {
        val ben = ArtistEntity().apply { name = "Ben" }
        // Button index 1 confirms: only Cloud, Ben's one song, is sent for deletion.
        assertEquals(idsWhere { it.title == "Cloud" }, deleted(ben, 1))
    }

    @Test
    fun cancelDeletesNothing() {
        // Button index 0 cancels, so no broadcast arrives; an album entity is used here.
        assertEquals(emptyList<Int>(), deleted(AlbumEntity("Morning", "Anna", ""), 0))
    }
}
