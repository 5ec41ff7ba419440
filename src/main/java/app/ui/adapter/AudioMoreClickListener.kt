/*
 * Opens an AudioMoreDialog for one song when its more button is clicked. The dialog gets the
 * song's index among the adapter's audio entries, that list and the adapter, with mode choosing
 * which adapter class and list are read.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.ui.library.AudioMoreDialog
import com.valbelor.basemusic.data.model.AudioEntity

/**
 * Mode 0 is a row of app.playlist.adapter.AudioListAdapter, any other mode a row of
 * app.ui.adapter.AudioListAdapter.
 */
class AudioMoreClickListener(
    val holder: RecyclerView.ViewHolder,
    val adapter: RecyclerView.Adapter<*>,
    val entity: AudioEntity,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val context: Context = holder.itemView.context
                val moreDialog = AudioMoreDialog(context)
                // Non-audio entries such as headers are filtered out first, so the index counts
                // songs only: a song third after one header gets index 1. indexOf gives -1 if the
                // entity is no longer there.
                val audios = (adapter as app.playlist.adapter.AudioListAdapter).items.filterIsInstance<AudioEntity>()
                val index = audios.indexOf(entity)
                moreDialog.showAudio(index, audios, adapter)
                moreDialog.show()
            }

            else -> {
                val context: Context = holder.itemView.context
                val moreDialog = AudioMoreDialog(context)
                // Same steps over displayItems; the cast throws if the adapter is not of the class
                // that this mode expects.
                val audios = (adapter as AudioListAdapter).displayItems.filterIsInstance<AudioEntity>()
                val index = audios.indexOf(entity)
                moreDialog.showAudio(index, audios, adapter)
                moreDialog.show()
            }
        }

    }
}
