/*
 * Loads songs from MediaStore as AudioEntity lists: all songs, one artist's songs or one album's
 * songs. Each public loader hands query an extra selection clause and its arguments, query adds
 * them to a fixed filter, sorts by the saved order and passes the cursor to getSongs, which turns
 * rows into entities. A failed query gives a null cursor, so the caller gets an empty list rather
 * than an exception.
 */
package loader

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.AppPreferences
import util.AppUtils

/** Reads the device's songs from MediaStore, in the saved song sort order. */
object AlbumSongLoader {
    val projection = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ALBUM_ID,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.DATE_ADDED
    )

    /** One AudioEntity per row of a cursor over [projection], filled as GenresActivity fills its rows. */
    fun getSongs(cursor: Cursor?): ArrayList<AudioEntity> {
        // getSongs reads columns by position, so the indexes below must follow the order of
        // projection; reordering projection without them would fill fields from the wrong columns.
        val songs = ArrayList<AudioEntity>()
        // use closes the cursor when the loop ends or throws; a null cursor skips the loop and the
        // list stays empty.
        cursor?.use {
            while (it.moveToNext()) {
                val item = AudioEntity()
                item.id = it.getLong(0).toString()
                item.path = it.getString(1)
                item.title = it.getString(2)
                item.artist = it.getString(3)
                item.album = it.getString(4)
                item.album2 = it.getString(5)
                item.duration = it.getLong(6)
                item.albumArt = AppUtils.formatDuration(item.duration)
                item.size = it.getLong(7)
                item.dateAdded = it.getLong(8)
                songs += item
            }
        }
        return songs
    }

    fun load(context: Context): ArrayList<AudioEntity> = query(context, "", arrayOf())

    fun loadSongs(artistId: Long, context: Context): ArrayList<AudioEntity> =
        query(context, " AND artist_id=?", arrayOf(artistId.toString()))

    fun getAlbumSongs(albumId: Long, context: Context): ArrayList<AudioEntity> =
        query(context, " AND album_id=?", arrayOf(albumId.toString()))

    private fun query(context: Context, selection: String, args: Array<String>): ArrayList<AudioEntity> {
        val cursor = try {
            context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "is_music=1 AND title != ''$selection",
                args, AppPreferences.getInstance(context).songSortOrder
            )
        } catch (e: Exception) {
            // A query that throws is treated like one that finds nothing.
            null
        }
        return getSongs(cursor)
    }
}
