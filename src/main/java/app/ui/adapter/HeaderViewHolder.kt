/*
 * Header row that shows a plural album count taken from the size of the adapter's items.
 */
package app.ui.adapter

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.databinding.LayoutSongCountBinding

class HeaderViewHolder(adapter: AlbumArtistPlaylistAdapter,val binding: LayoutSongCountBinding) : RecyclerView.ViewHolder(binding.root as LinearLayout) {

        /**
         * The text is set only once, at construction, so a reused holder keeps the count from when
         * it was created.
         */
        init{
            val albumCount = binding.root.context.resources.getQuantityString(
                R.plurals.album_count,
                adapter.items.size,
                adapter.items.size
            )
            binding.textSong.text = albumCount
        }

}
