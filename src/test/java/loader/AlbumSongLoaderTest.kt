package loader

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.valbelor.basemusic.data.model.AlbumEntity
import com.valbelor.basemusic.data.model.ArtistEntity
import com.valbelor.basemusic.data.model.GenresEntity
import com.valbelor.basemusic.utils.AppPreferences
import mediastore.MediaFolder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The device's songs, albums, artists and genres as the app reads them from the media store. */
@RunWith(RobolectricTestRunner::class)
class AlbumSongLoaderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var dir: File

    @Before
    fun setUp() {
        AppPreferences.instance = null
        dir = MediaFolder.create()
        MediaFolder.writeWav(dir, "apple.wav", "Apple", "Anna", "Morning", "Jazz", 1, 1000)
        MediaFolder.writeWav(dir, "blue.wav", "Blue", "Anna", "Morning", "Rock", 3, 3000)
        MediaFolder.writeWav(dir, "cloud.wav", "Cloud", "Ben", "Night", "Jazz", 2, 4000)
        MediaFolder.writeWav(dir, "dawn.wav", "Dawn", "Anna", "Night", "Rock", 4, 2000)
        MediaFolder.register()
        AppPreferences.getInstance(context).saveSongSortOrder("title ASC")
    }

    private fun titles(songs: List<com.valbelor.basemusic.data.model.AudioEntity>) = songs.map { it.title }

    @Test
    fun songsComeWithTheirTagsInTheSavedSortOrder() {
        val apple = AlbumSongLoader.load(context).first()
        assertEquals(listOf("Apple", "Anna", "Morning", 1000L, File(dir, "apple.wav").path),
            listOf(apple.title, apple.artist, apple.album2, apple.duration, apple.path))
        AppPreferences.getInstance(context).saveSongSortOrder("title DESC")
        assertEquals(listOf("Dawn", "Cloud", "Blue", "Apple"), titles(AlbumSongLoader.load(context)))
        AppPreferences.getInstance(context).saveSongSortOrder("date_modified DESC")
        assertEquals(listOf("Cloud", "Blue", "Dawn", "Apple"), titles(AlbumSongLoader.load(context)))
        // Songs added at different times, as downloads are.
        AlbumSongLoader.load(context).forEach {
            val added = mapOf("Dawn" to 10, "Apple" to 20, "Cloud" to 30, "Blue" to 40).getValue(it.title)
            val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it.id.toLong())
            context.contentResolver.update(uri, ContentValues().apply { put(MediaStore.Audio.Media.DATE_ADDED, added) }, null, null)
        }
        AppPreferences.getInstance(context).saveSongSortOrder("date_added ASC")
        assertEquals(listOf("Dawn", "Apple", "Cloud", "Blue"), titles(AlbumSongLoader.load(context)))
    }

    @Test
    fun anAlbumOpensWithItsSongs() {
        // The albums grid's query, its rows made into AlbumEntity(id, title, count) as AlbumFragment does.
        val albums = context.contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Albums.ALBUM_KEY)!!.use {
            generateSequence { if (it.moveToNext()) it else null }.map { row ->
                AlbumEntity(row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)),
                    row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM)),
                    row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS)))
            }.toList()
        }
        assertEquals(listOf("Morning" to "2", "Night" to "2"), albums.map { it.artist to it.numberSongs })
        assertEquals(listOf("Cloud", "Dawn"), titles(AlbumSongLoader.getAlbumSongs(albums[1].albumId.toLong(), context)))
    }

    @Test
    fun anArtistOpensWithItsAlbumsAndSongs() {
        // The artists list's query, its rows made into ArtistEntity as ArtistFragment does.
        val artists = context.contentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Artists.ARTIST_KEY)!!.use {
            generateSequence { if (it.moveToNext()) it else null }.map { row ->
                ArtistEntity().apply {
                    name = row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST))
                    id = row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID))
                    artwork = row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS))
                    info = row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS))
                }
            }.toList()
        }
        assertEquals(listOf(Triple("Anna", "3", "2"), Triple("Ben", "1", "1")), artists.map { Triple(it.name, it.numberSong, it.numberOfAlbum) })
        val anna = artists[0]
        // ArtistActivity's albums of the artist.
        val albums = context.contentResolver.query(MediaStore.Audio.Artists.Albums.getContentUri("external", anna.artistId.toLong()),
            null, null, null, MediaStore.Audio.Albums.ALBUM_KEY)!!.use {
            generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM)) else null }.toList()
        }
        assertEquals(listOf("Morning", "Night"), albums)
        assertEquals(listOf("Apple", "Blue", "Dawn"), titles(AlbumSongLoader.loadSongs(anna.artistId.toLong(), context)))
    }

    @Test
    fun aGenreOpensWithItsSongs() {
        // The genres list's query, as GenresFragment makes its rows.
        val genres = context.contentResolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Genres.NAME)!!.use {
            generateSequence { if (it.moveToNext()) it else null }.map { row ->
                GenresEntity().apply {
                    id = row.getLong(row.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID))
                    title = row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME))
                }
            }.toList()
        }
        assertEquals(listOf("Jazz", "Rock"), genres.map { it.name })
        // GenresActivity's query of the genre's members and the columns it reads.
        val members = context.contentResolver.query(MediaStore.Audio.Genres.Members.getContentUri("external", genres[1].id), null, null, null, null)!!.use {
            generateSequence { if (it.moveToNext()) it else null }.map { row ->
                listOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.MediaColumns.SIZE,
                    MediaStore.Audio.AudioColumns.DATE_ADDED, MediaStore.Audio.AudioColumns.ALBUM_ID).forEach { row.getColumnIndexOrThrow(it) }
                row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)) to
                    row.getLong(row.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
            }.toList()
        }
        assertEquals(setOf("blue.wav" to 3000L, "dawn.wav" to 4000L), members.toSet())
    }

    @Test
    fun aDownloadedSongIsAddedRenamedAndDeleted() {
        val file = MediaFolder.writeWav(dir, "eve.wav", "Eve", "Cara", "Noon", "Pop", 1, 5000)
        val uri = context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Audio.Media.DATA, file.path) })!!
        assertEquals(listOf("Apple", "Blue", "Cloud", "Dawn", "Eve"), titles(AlbumSongLoader.load(context)))
        context.contentResolver.update(uri, ContentValues().apply { put(MediaStore.Audio.Media.TITLE, "Evening") }, null, null)
        assertEquals("Evening", AlbumSongLoader.load(context).last().title)
        context.contentResolver.delete(uri, null, null)
        assertEquals(listOf("Apple", "Blue", "Cloud", "Dawn"), titles(AlbumSongLoader.load(context)))
        // Its artist goes with its last song.
        assertEquals(2, context.contentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count })
    }
}
