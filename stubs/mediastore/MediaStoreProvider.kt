// Stand-in for the device's media store (the system's `media` content provider, which a host
// without Android lacks): it scans a folder of audio files into SQLite and answers the MediaStore
// Uris for audio media, albums, artists, genres and genre members with SQLite itself. Registered
// by tests and runs, not in the app's manifest:
// Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media").
package mediastore

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Builds an in-memory SQLite copy of the audio media store in onCreate. It walks the folder in
 * path order, reads each file's tags with jaudiotagger, and links artist, album and genre names to
 * ids through INSERT OR IGNORE on their unique name columns. target and where map each Uri to a
 * table or view plus a path condition, with the path's arguments ahead of the caller's:
 * artists/7/albums with selection x reads album_info under the subquery AND (x), with args 7 then
 * the caller's. Unlike Android's provider, it matches only the audio Uris listed and throws
 * IllegalArgumentException for any other, writes only audio media rows, and returns null from
 * getType. Albums are keyed by title alone, so albums with the same name share one row and take
 * the artist of the first track that has one. The views inner-join audio, so they list only
 * albums, artists and genres that still have tracks.
 */
class MediaStoreProvider : ContentProvider() {
    companion object {
        /** The folder scanned at start: the system property `mediastore.dir`, else external storage. */
        fun folder() = File(System.getProperty("mediastore.dir") ?: Environment.getExternalStorageDirectory().path)

        val EXTENSIONS = setOf("mp3", "m4a", "mp4", "flac", "ogg", "wav", "aif", "aiff", "wma", "dsf")
        private const val MEDIA = 1
        private const val MEDIA_ID = 2
        private const val ALBUMS = 3
        private const val ALBUM_ID = 4
        private const val ARTISTS = 5
        private const val ARTIST_ID = 6
        private const val ARTIST_ALBUMS = 7
        private const val GENRES = 8
        private const val GENRE_ID = 9
        private const val MEMBERS = 10
        private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            listOf(
                "*/audio/media" to MEDIA, "*/audio/media/#" to MEDIA_ID,
                "*/audio/albums" to ALBUMS, "*/audio/albums/#" to ALBUM_ID,
                "*/audio/artists" to ARTISTS, "*/audio/artists/#" to ARTIST_ID, "*/audio/artists/#/albums" to ARTIST_ALBUMS,
                "*/audio/genres" to GENRES, "*/audio/genres/#" to GENRE_ID, "*/audio/genres/#/members" to MEMBERS
            ).forEach { (path, code) -> addURI(MediaStore.AUTHORITY, path, code) }
        }
    }

    lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        Logger.getLogger("org.jaudiotagger").level = Level.OFF
        db = SQLiteDatabase.create(null)
        listOf(
            "CREATE TABLE artists(_id INTEGER PRIMARY KEY, artist TEXT UNIQUE)",
            "CREATE TABLE albums(_id INTEGER PRIMARY KEY, album TEXT UNIQUE, artist_id INTEGER)",
            "CREATE TABLE genres(_id INTEGER PRIMARY KEY, name TEXT UNIQUE)",
            "CREATE TABLE audio(_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT, title TEXT, " +
                "artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, genre TEXT, genre_id INTEGER, " +
                "duration INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER, is_music INTEGER DEFAULT 1)",
            "CREATE VIEW album_info AS SELECT albums._id AS _id, albums._id AS album_id, albums.album AS album, " +
                "lower(albums.album) AS album_key, artists.artist AS artist, albums.artist_id AS artist_id, " +
                "COUNT(audio._id) AS numsongs, NULL AS album_art FROM albums JOIN audio ON audio.album_id = albums._id " +
                "LEFT JOIN artists ON artists._id = albums.artist_id GROUP BY albums._id",
            "CREATE VIEW artist_info AS SELECT artists._id AS _id, artists.artist AS artist, lower(artists.artist) AS artist_key, " +
                "COUNT(DISTINCT audio.album_id) AS number_of_albums, COUNT(audio._id) AS number_of_tracks " +
                "FROM artists JOIN audio ON audio.artist_id = artists._id GROUP BY artists._id",
            "CREATE VIEW genre_info AS SELECT genres._id AS _id, genres.name AS name FROM genres " +
                "JOIN audio ON audio.genre_id = genres._id GROUP BY genres._id",
            "CREATE VIEW genre_members AS SELECT audio.*, audio._id AS audio_id FROM audio"
        ).forEach(db::execSQL)
        folder().walk().filter { it.isFile && it.extension.lowercase() in EXTENSIONS }.sortedBy { it.path }
            .forEach { insertFile(ContentValues().apply { put(MediaStore.MediaColumns.DATA, it.path) }) }
        return true
    }

    /** The file's own tags and length, under the values given, with the names linked to their ids. */
    private fun insertFile(values: ContentValues): Long {
        val file = File(values.getAsString(MediaStore.MediaColumns.DATA))
        val row = ContentValues()
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        row.put(MediaStore.MediaColumns.TITLE, file.nameWithoutExtension)
        row.put(MediaStore.MediaColumns.SIZE, file.length())
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000)
        try {
            val audio = AudioFileIO.read(file)
            row.put(MediaStore.MediaColumns.DURATION, (audio.audioHeader.preciseTrackLength * 1000).toLong())
            val tag = audio.tag
            if (tag != null) {
                listOf(
                    FieldKey.TITLE to MediaStore.MediaColumns.TITLE, FieldKey.ARTIST to MediaStore.MediaColumns.ARTIST,
                    FieldKey.ALBUM to MediaStore.MediaColumns.ALBUM, FieldKey.GENRE to MediaStore.MediaColumns.GENRE
                ).forEach { (key, column) -> tag.getFirst(key).trimEnd(Char(0)).takeIf { it.isNotEmpty() }?.let { row.put(column, it) } }
            }
        } catch (e: Exception) {
            // Unreadable tags leave the file's name as its title.
        }
        row.putAll(values)
        return db.insertOrThrow("audio", null, link(row))
    }

    /** Sets artist_id, album_id and genre_id for the names in these values, adding new names. */
    private fun link(values: ContentValues): ContentValues {
        val artistId = values.getAsString("artist")?.let { id("artists", "artist", it) }
        artistId?.let { values.put("artist_id", it) }
        values.getAsString("album")?.let { album ->
            values.put("album_id", id("albums", "album", album))
            artistId?.let { db.execSQL("UPDATE albums SET artist_id = ? WHERE album = ? AND artist_id IS NULL", arrayOf(it, album)) }
        }
        values.getAsString("genre")?.let { values.put("genre_id", id("genres", "name", it)) }
        return values
    }

    private fun id(table: String, column: String, name: String): Long {
        db.execSQL("INSERT OR IGNORE INTO $table($column) VALUES (?)", arrayOf(name))
        return db.rawQuery("SELECT _id FROM $table WHERE $column = ?", arrayOf(name)).use { it.moveToFirst(); it.getLong(0) }
    }

    /** The table or view a Uri reads, with the condition and arguments that its path sets. */
    private fun target(uri: Uri): Triple<String, String?, Array<String>> {
        val code = matcher.match(uri)
        val id = if (code in setOf(MEDIA_ID, ALBUM_ID, ARTIST_ID, GENRE_ID)) uri.lastPathSegment!! else uri.pathSegments.getOrNull(3)
        return when (code) {
            MEDIA -> Triple("audio", null, arrayOf())
            MEDIA_ID -> Triple("audio", "_id = ?", arrayOf(id!!))
            ALBUMS -> Triple("album_info", null, arrayOf())
            ALBUM_ID -> Triple("album_info", "_id = ?", arrayOf(id!!))
            ARTISTS -> Triple("artist_info", null, arrayOf())
            ARTIST_ID -> Triple("artist_info", "_id = ?", arrayOf(id!!))
            ARTIST_ALBUMS -> Triple("album_info", "_id IN (SELECT album_id FROM audio WHERE artist_id = ?)", arrayOf(id!!))
            GENRES -> Triple("genre_info", null, arrayOf())
            GENRE_ID -> Triple("genre_info", "_id = ?", arrayOf(id!!))
            MEMBERS -> Triple("genre_members", "genre_id = ?", arrayOf(id!!))
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
    }

    /** The path's condition joined with the caller's selection, and their arguments in that order. */
    private fun where(uri: Uri, selection: String?, args: Array<out String>?): Triple<String, String?, Array<String>> {
        val (table, condition, pathArgs) = target(uri)
        val clause = listOfNotNull(condition, selection?.takeIf { it.isNotBlank() }?.let { "($it)" }).joinToString(" AND ")
        return Triple(table, clause.ifEmpty { null }, pathArgs + (args?.toList() ?: listOf()))
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val (table, clause, args) = where(uri, selection, selectionArgs)
        val cursor = db.query(table, projection?.let { arrayOf(*it) }, clause, args, null, null, sortOrder)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    private fun writable(uri: Uri) {
        require(matcher.match(uri) in setOf(MEDIA, MEDIA_ID)) { "Only audio rows are written: $uri" }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        writable(uri)
        val id = insertFile(ContentValues(values ?: ContentValues()))
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri(uri.pathSegments[0]), id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        writable(uri)
        val (table, clause, args) = where(uri, selection, selectionArgs)
        val count = db.update(table, link(ContentValues(values ?: ContentValues())), clause, args)
        context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        writable(uri)
        val (table, clause, args) = where(uri, selection, selectionArgs)
        val count = db.delete(table, clause, args)
        context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    override fun getType(uri: Uri): String? = null
}
