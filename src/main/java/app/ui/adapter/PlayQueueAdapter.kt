/*
 * Shows the play queue as a single-type RecyclerView list of AudioEntity rows, styling each row by
 * where it sits relative to AppPrefs.getCurrentIndex(). A row tap goes to SongClickListener and
 * the remove button to QueueRemoveListener, both given this adapter; the remove listener edits
 * items and the player queue and then redraws every row. setItems replaces the list and resets the
 * animation threshold.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.R
import com.bumptech.glide.c_2
import com.google.android.exoplayer2.ui.SongClickListener
import com.valbelor.basemusic.data.model.AudioEntity
import com.ralrelor.fdownloadmusicfree2.databinding.ItemQueueBinding
import player.AppPrefs

class PlayQueueAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<Any>()

    // Rows bound at a position above this one play the zoom-in animation
    var lastPosition = -1

    /** The scroll listener's name for [lastPosition]. */
    var lastVisiblePosition by ::lastPosition

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is QueueViewHolder) {
            val song = holder.host.items[position] as AudioEntity
            val mBinding = holder.binding
            val context: Context = mBinding.root.context
            mBinding.textTitle.text = song.title
            mBinding.textArtist.text = song.artist

            mBinding.root.setOnClickListener(
                SongClickListener(
                    position,
                    holder.host
                )
            )

            // Rows are compared with the current index read at bind time. Example with current
            // index 3: rows 0 to 2 dim to alpha 0.4, row 3 takes the primary colours, rows 4 and
            // up use normal colours at full alpha; each branch sets all three values because
            // holders are recycled.
            val currentIndex = AppPrefs.getCurrentIndex()
            if (position == currentIndex) {
                mBinding.textTitle.setTextColor(
                    c_2.z(context, R.attr.colorPrimary)
                )
                mBinding.textArtist.setTextColor(
                    c_2.z(context, R.attr.colorPrimary)
                )
                mBinding.root.alpha = 1.0f
            } else if (position < currentIndex) {
                mBinding.textTitle.setTextColor(
                    c_2.z(context, R.attr.colorTitle)
                )
                mBinding.textArtist.setTextColor(
                    c_2.z(context, R.attr.colorSubTextIcon)
                )
                mBinding.root.alpha = 0.4f
            } else {
                mBinding.textTitle.setTextColor(
                    c_2.z(context, R.attr.colorTitle)
                )
                mBinding.textArtist.setTextColor(
                    c_2.z(context, R.attr.colorSubTextIcon)
                )
                mBinding.root.alpha = 1.0f
            }
            // Position and current index are fixed when the row is bound; they stay in step
            // because the remove listener ends with notifyDataSetChanged, which rebinds every row
            // with fresh values.
            mBinding.removeButton.setOnClickListener(
                QueueRemoveListener(
                    adapter = holder.host,
                    position = position,
                    currentIndex = currentIndex
                )
            )

            if (position > lastPosition) {
                val animation =
                    AnimationUtils.loadAnimation(holder.itemView.context, R.anim.anim_zoom_in)
                holder.itemView.startAnimation(animation)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            ItemQueueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QueueViewHolder(this, view)
    }

    fun setItems(newItems: List<Any>) {
        // As in the mixed adapter, 9999 suppresses the zoom-in for positions up to 9999 until
        // lastPosition is lowered.
        lastPosition = 9999
        with(items) {
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }
}
