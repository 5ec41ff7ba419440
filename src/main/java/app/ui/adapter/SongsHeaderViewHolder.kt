/*
 * Header row of the playlist AudioListAdapter. It wires the shuffle, play-all and sort buttons and
 * shows the song count, all once in init.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.playlist.adapter.AudioListAdapter
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AudioEntity
import com.ralrelor.fdownloadmusicfree2.databinding.LayoutAudiosItemHeaderBinding
import app.callbacks.ViewClickListener

class SongsHeaderViewHolder(
    host: AudioListAdapter,
    val binding: LayoutAudiosItemHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.buttonShuffle.setOnClickListener(SelectAudioClickListener(host, 1))

        binding.buttonPlayAll.setOnClickListener(SelectAudioClickListener(host, 0))

        binding.imageSort.setOnClickListener(ViewClickListener(this, 24))

        // Counts only AudioEntity entries, so 2 headers plus 5 songs show 5. The count is taken at
        // creation and not refreshed when the holder is rebound.
        var songsCount = 0
        for (audio in host.items) {
            if (audio is AudioEntity)
                songsCount++
        }
        binding.textSong.text = binding.root.context.resources.getQuantityString(R.plurals.song_count, songsCount, songsCount)
    }
}
