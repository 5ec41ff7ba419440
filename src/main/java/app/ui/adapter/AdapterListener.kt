package app.ui.adapter

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.valbelor.basemusic.data.model.AlbumEntity
import com.valbelor.basemusic.data.model.ArtistEntity
import com.valbelor.basemusic.data.model.GenresEntity

/**
 * The library tabs' item click: opens the screen of the tapped album, artist or genre (the entity
 * as JSON in KEY_ALBUM, KEY_ARTIST or KEY_GENRES) or of the tapped playlist id (KEY_ID_PLAYLIST).
 */
class AdapterListener(val fragment: Fragment, val kind: Int = 0) : (Any?) -> Unit {
    override fun invoke(item: Any?) = onItemClicked(item)

    fun onItemClicked(item: Any?) {
        val context = fragment.context ?: return
        val screen = "com.ralrelor.fdownloadmusicfree2.ui.library."
        val intent = when (item) {
            is AlbumEntity -> Intent().setClassName(context, screen + "album.AlbumActivity")
                .putExtra("KEY_ALBUM", Gson().toJson(item))
            is ArtistEntity -> Intent().setClassName(context, screen + "artist.ArtistActivity")
                .putExtra("KEY_ARTIST", Gson().toJson(item))
            is GenresEntity -> Intent().setClassName(context, screen + "genres.GenresActivity")
                .putExtra("KEY_GENRES", Gson().toJson(item))
            is Int -> Intent().setClassName(context, screen + "playlist.DetailPlaylistActivity")
                .putExtra("KEY_ID_PLAYLIST", item)
            else -> return
        }
        context.startActivity(intent)
    }
}
