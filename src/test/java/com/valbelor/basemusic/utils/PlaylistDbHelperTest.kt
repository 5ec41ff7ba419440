package com.valbelor.basemusic.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.data.model.Playlist
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** The playlists and favourites as the screens call them, off the main thread as they do. */
@RunWith(RobolectricTestRunner::class)
class PlaylistDbHelperTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val io = Executors.newSingleThreadExecutor()
    private val db get() = PlaylistDbHelper.getInstance(context)

    private fun <T> onIo(block: () -> T): T = io.submit(block).get()

    private fun song(id: String) = AudioEntity(id, "Song $id", "Album", "/music/$id.wav", "Artist", "", "Album", 1000L)

    private fun byTitle(title: String): Playlist = db.getAllPlaylists().single { it.name == title }

    private fun closeDatabase() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        PlaylistDbHelper.instance = null
    }

    @Before
    fun setUp() = closeDatabase()

    @After
    fun tearDown() {
        closeDatabase()
        io.shutdown()
    }

    @Test
    fun createsPlaylistsAndKnowsTakenTitles() = onIo {
        db.createPlaylist(context, "Road", arrayListOf(song("1")))
        db.createPlaylist(context, "Gym", arrayListOf())
        val all = db.getAllPlaylists()
        // The favourites playlist comes with the database.
        assertEquals(listOf("Favorites", "Road", "Gym"), all.map { it.name })
        assertEquals(-1, all[0].id)
        assertNotEquals(all[1].id, all[2].id)
        assertEquals(listOf("1"), byTitle("Road").songs.map { it.id })
        // A taken title is what the create and rename sheets refuse.
        assertTrue(db.containsPlaylistTitle("Gym"))
        assertFalse(db.containsPlaylistTitle("Chill"))
    }

    @Test
    fun renameStoresTheNewTitle() = onIo {
        db.createPlaylist(context, "Road", arrayListOf(song("1")))
        val playlist = byTitle("Road")
        playlist.name = "Drive"
        db.updatePlaylist(playlist, context)
        assertTrue(db.containsPlaylistTitle("Drive"))
        assertFalse(db.containsPlaylistTitle("Road"))
        assertEquals(listOf("1"), db.getPlaylistById(playlist.id).songs.map { it.id })
    }

    @Test
    fun addsSongsAndRemovesOne() = onIo {
        db.createPlaylist(context, "Road", arrayListOf())
        val id = byTitle("Road").id
        db.addSongsToPlaylist(db.getPlaylistById(id), listOf(song("1"), song("2"), song("3")))
        db.addToFavorite(db.getPlaylistById(id), song("4"))
        val playlist = db.getPlaylistById(id)
        assertEquals(listOf("1", "2", "3", "4"), playlist.songs.map { it.id })
        assertEquals("Song 2", playlist.songs[1].title)
        // What the playlist screen's song sheet does.
        playlist.songs.removeAt(1)
        db.updatePlaylist(playlist, context)
        assertEquals(listOf("1", "3", "4"), db.getPlaylistById(id).songs.map { it.id })
    }

    @Test
    fun favouriteIsToggled() = onIo {
        val liked = song("7")
        assertFalse(db.isInPlaylist(liked, context))
        db.addToPlaylist(liked, context)
        assertTrue(db.isInPlaylist(song("7"), context))
        assertFalse(db.isInPlaylist(song("8"), context))
        assertEquals(listOf("7"), db.getPlaylistById(-1).songs.map { it.id })
        db.removeFromPlaylist(song("7"), context)
        assertFalse(db.isInPlaylist(liked, context))
    }

    @Test
    fun deletesAPlaylist() = onIo {
        db.createPlaylist(context, "Road", arrayListOf())
        db.createPlaylist(context, "Gym", arrayListOf())
        db.deletePlaylist(byTitle("Road"), context)
        assertEquals(listOf("Favorites", "Gym"), db.getAllPlaylists().map { it.name })
        assertFalse(db.containsPlaylistTitle("Road"))
    }

    @Test
    fun playlistsSurviveANewDatabaseInstance() {
        onIo {
            db.createPlaylist(context, "Road", arrayListOf(song("1"), song("2")))
            db.addToPlaylist(song("3"), context)
        }
        closeDatabase()
        onIo {
            assertEquals(listOf("1", "2"), byTitle("Road").songs.map { it.id })
            assertTrue(db.isInPlaylist(song("3"), context))
        }
    }

    @Test(expected = NullPointerException::class)
    fun aMissingPlaylistIdThrows() {
        // The playlist screen closes itself when this read throws.
        try {
            onIo { db.getPlaylistById(42) }
        } catch (e: java.util.concurrent.ExecutionException) {
            throw e.cause!!
        }
    }
}
