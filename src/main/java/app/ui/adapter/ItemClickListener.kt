/*
 * Opens the more-options dialog for one track row: the holder supplies the context, and the dialog
 * receives the track's index, the list that index refers to and the owning adapter before it is
 * shown.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.ralrelor.fdownloadmusicfree2.ui.library.AudioMoreDialog

/**
 * Kind 0 requires a SongViewHolder with an AudioAdapter, and any other kind requires an
 * ArtistTrackViewHolder with an ArtistAdapter. A mismatch throws ClassCastException.
 */
class ItemClickListener(
    val holder: RecyclerView.ViewHolder,
    val position: Int,
    val adapter: RecyclerView.Adapter<*>,
    val kind: Int
) : View.OnClickListener {
    /**
     * The index was fixed when the row was bound, so it refers to the list as it stood at that
     * bind.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val context = (holder as SongViewHolder).binding.root.context
                val dialog = AudioMoreDialog(context)
                val host = adapter as AudioAdapter
                dialog.showAudio(position, host.items, host)
                dialog.show()
            }
            else -> {
                val context = (holder as ArtistTrackViewHolder).binding.root.context
                val dialog = AudioMoreDialog(context)
                val host = adapter as ArtistAdapter
                dialog.showAudio(position, host.tracks, host)
                dialog.show()
            }
        }
    }
}
