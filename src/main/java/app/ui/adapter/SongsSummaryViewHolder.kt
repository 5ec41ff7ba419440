package app.ui.adapter

import ads.AdLayoutHelper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.R

class SongsSummaryViewHolder(
    val adapter: AlbumListAdapter,
    val binding: AdLayoutHelper,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // The count is taken once, at creation, and includes every entry of displayItems. The size
        // picks the plural form and also fills in the number.
        val songCount = binding.root.context.resources.getQuantityString(R.plurals.song_count, adapter.displayItems.size, adapter.displayItems.size)
        (binding.textSong as TextView).text = songCount
    }
}
