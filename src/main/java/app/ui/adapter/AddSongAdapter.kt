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
import listener.AdapterListener
import function.ComputeFunction
import views.ViewBinder
import com.ralrelor.fdownloadmusicfree2.databinding.ArtistItemBinding

/**
 * The AdapterListener is kept as a ComputeFunction.
 */
class AddSongAdapter(listener: AdapterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listener: ComputeFunction = listener

    /**
     * Both lists are owned by the adapter and are only replaced through updateSongs.
     */
    val songs = ArrayList<AudioEntity?>()
    val selectedSongs = ArrayList<AudioEntity?>()

    /**
     * Copies both inputs into the adapter's own lists, so later changes to the caller's lists do
     * not show until the next call. The whole list is then rebound.
     */
    fun updateSongs(newSongs: List<AudioEntity?>, newSelectedSongs: List<AudioEntity?>) {
        songs.clear()
        songs.addAll(newSongs)
        selectedSongs.clear()
        selectedSongs.addAll(newSelectedSongs)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return songs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_song, parent, false)
        // `id` follows each lookup so the exception names the view that is actually missing.
        var id = R.id.image_add
        val imageAdd = ViewBinder.findChildViewById(id, view) as ImageView?
        if (imageAdd != null) {
            id = R.id.text_sub
            val textSub = ViewBinder.findChildViewById(id, view) as TextView?
            if (textSub != null) {
                id = R.id.text_title
                val textTitle = ViewBinder.findChildViewById(id, view) as TextView?
                if (textTitle != null) {
                    val binding = ArtistItemBinding(view as LinearLayout, imageAdd, textSub, textTitle, 0)
                    return TrackViewHolder(this, binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TrackViewHolder) {
            val adapter = holder.adapter
            val song = adapter.songs[position] as AudioEntity
            holder.binding.apply {
                title.text = song.title
                subtitle.text = song.artist
                // 9: song item clicked
                root.setOnClickListener(
                    ActionClickListener(
                        9,
                        adapter,
                        song
                    )
                )
                // Uses equals on AudioEntity through a linear scan of the selection on every bind.
                // Both icons are set explicitly because holders are recycled.
                if(adapter.selectedSongs.contains(song)){
                    image.setImageResource(R.drawable.ic_check)
                }else{
                    image.setImageResource(R.drawable.ic_add_to_playlist_circle)
                }
            }
        }
    }

}
