/*
 * Binds one album row with its title, a plural song count, album art loaded by Glide and two click
 * actions. Adapter positions are shifted by two from items indices. The art comes from a media
 * content URI built from the album's id. A tap on the row sends the album with code 10 through the
 * adapter, and a tap on the action icon sends it with code 11 through the context.
 */
package app.ui.adapter

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AlbumEntity
import app.callbacks.ActionClickListener
import com.ralrelor.fdownloadmusicfree2.databinding.AlbumItemBinding

/**
 * Binds album rows of AlbumArtistPlaylistAdapter, where adapter positions are offset from `items` indices.
 */
class AlbumArtViewHolder(
    val adapter: AlbumArtistPlaylistAdapter,
    val binding: AlbumItemBinding
) : RecyclerView.ViewHolder(binding.root as LinearLayout) {


    fun bindAlbum(position: Int) {
        val context: Context = (binding.root as LinearLayout).context
        // The first two rows of the list are not albums
        val album = adapter.items[position - 2] as AlbumEntity
        binding.apply {
            title.text = album.title
            // The count both picks the plural form and fills the format argument, so 1 gives the
            // singular string with "1" in it.
            val songCount = context.resources.getQuantityString(
                R.plurals.song_count,
                album.numberSongs.toInt(),
                album.numberSongs.toInt()
            )
            subtitle.text = songCount
            // If converting albumId throws, 0 is used, which still yields a URI ending in /0.
            val albumId = try {
                album.albumId.toLong()
            } catch (e: Exception) {
                0L
            }
            val uri: Uri = ContentUris.withAppendedId(
                Uri.parse("content://media/external/audio/albumart"),
                albumId
            )
            // The placeholder shows while loading and also when the load fails, for example when
            // the album has no art.
            Glide.with(context)
                .load(uri)
                .placeholder(R.drawable.ic_album_placeholder)
                .error(R.drawable.ic_album_placeholder)
                .into(image)
            (binding.root as LinearLayout).setOnClickListener(
                ActionClickListener(
                    10,
                    adapter,
                    album
                )
            )
            (imageAction as ImageView).setOnClickListener(ActionClickListener(11, context, album))
        }
    }

}
