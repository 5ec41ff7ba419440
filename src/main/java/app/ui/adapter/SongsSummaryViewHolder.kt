/*
 * Song-count row for AudioListAdapter, set once at creation from the size of displayItems, which
 * counts every entry whether or not it is a song.
 */
package app.ui.adapter

import com.ralrelor.fdownloadmusicfree2.databinding.LayoutSongCountBinding
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.R

class SongsSummaryViewHolder(
    val adapter: AudioListAdapter,
    val binding: LayoutSongCountBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        val songCount = binding.root.context.resources.getQuantityString(R.plurals.song_count, adapter.displayItems.size, adapter.displayItems.size)
        binding.textSong.text = songCount
    }
}
