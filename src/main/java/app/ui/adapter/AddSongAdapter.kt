/*
 * Shows a list of songs where each row carries a check icon if the song is in the selected list
 * and an add icon if it is not. updateSongs replaces both lists and redraws every row. Binding
 * reads the song and the selection from the holder's host adapter, then gives the row a click
 * listener that carries that song.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AudioEntity
import app.callbacks.ActionClickListener
import com.ralrelor.fdownloadmusicfree2.databinding.ItemAddSongBinding

/**
 * [listener] hears each tapped song with whether it is now selected.
 */
class AddSongAdapter(val listener: (AudioEntity, Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries at shown positions must be non-null, because onBindViewHolder casts each one to
     * AudioEntity with a plain cast.
     */
    val songs = ArrayList<AudioEntity?>()
    /**
     * Membership is tested with contains, so AudioEntity equality decides which rows show the
     * check icon.
     */
    val selectedSongs = ArrayList<AudioEntity?>()

    /**
     * Both lists are copied into the adapter's own lists, so later changes to the caller's lists
     * only appear after another call.
     */
    fun updateSongs(newSongs: List<AudioEntity?>, newSelectedSongs: List<AudioEntity?>) {
        songs.clear()
        songs.addAll(newSongs)
        selectedSongs.clear()
        selectedSongs.addAll(newSelectedSongs)
        notifyDataSetChanged()
    }

    /**
     * Same as updateSongs, including the full redraw.
     */
    fun setItems(newSongs: List<AudioEntity?>, newSelectedSongs: List<AudioEntity?>) = updateSongs(newSongs, newSelectedSongs)

    override fun getItemCount(): Int {
        return songs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TrackViewHolder(this, ItemAddSongBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TrackViewHolder) {
            val adapter = holder.host
            val song = adapter.songs[position] as AudioEntity
            holder.binding.apply {
                textTitle.text = song.title
                textSub.text = song.artist
                // 9: song item clicked
                root.setOnClickListener(
                    ActionClickListener(
                        9,
                        adapter,
                        song
                    )
                )
                // A row only picks up a changed selection when it is bound again, which needs a
                // notify after selectedSongs changes.
                if(adapter.selectedSongs.contains(song)){
                    imageAdd.setImageResource(R.drawable.ic_check)
                }else{
                    imageAdd.setImageResource(R.drawable.ic_add_to_playlist_circle)
                }
            }
        }
    }

}
