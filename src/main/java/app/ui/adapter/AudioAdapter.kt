/*
 * Lists audio items under a single header row with play-all and shuffle buttons, using the same
 * track row layout and highlighting as the artist list. updateList replaces the contents and
 * redraws everything. Binding maps adapter position to list index by subtracting one and attaches
 * click listeners that carry that index and this adapter.
 */
package app.ui.adapter

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.R
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.c_2
import com.valbelor.basemusic.data.model.AudioEntity
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.ralrelor.fdownloadmusicfree2.databinding.LayoutAudiosItemHeaderBinding
import player.AppPrefs
import com.ralrelor.fdownloadmusicfree2.databinding.AudioRowBinding

private const val SONG = 0
private const val ALBUM = 1

class AudioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val items = ArrayList<Any?>()
    /**
     * Equals 2, so it never collides with SONG (0), the view type of every other row.
     */
    val headerViewType = ALBUM + 1
    var lastAnimatedPosition = -1

    /** The scroll listener's name for [lastAnimatedPosition]. */
    var lastVisiblePosition by ::lastAnimatedPosition

    /**
     * Redraws every row without changing items, which re-evaluates the current-song highlight.
     */
    fun notifyDataChanged() = notifyDataSetChanged()

    fun updateList(list: List<Any?>) {
        // Clears first, so the passed list must not be items itself, or the result is empty.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        // An empty list shows no header either; otherwise the header adds one row, so 4 items give
        // 5 rows.
        if (items.size == 0) return 0
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) headerViewType else SONG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == headerViewType) {
            val binding = LayoutAudiosItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val vh = EmptyViewHolder(binding.root)
            // Kind 0 for play-all and 1 for shuffle is the only difference between the two
            // listeners.
            binding.buttonPlayAll.setOnClickListener(SelectionClickListener(this, SONG))
            binding.buttonShuffle.setOnClickListener(SelectionClickListener(this, ALBUM))
            binding.imageSort.visibility = View.GONE
            return vh
        }
        val binding = AudioRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SongViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, _position: Int) {
        if (holder is SongViewHolder) {
            // Row 0 is the header, so adapter position 1 reads items[0].
            val position = _position - 1
            val adapter = holder.host
            // Any entry that is not an AudioEntity throws ClassCastException here.
            val audio = adapter.items[position] as AudioEntity
            val binding = holder.binding
            (binding.title as TextView).text = audio.title
            binding.artist.text = audio.artist
            // The row tap listener gets the whole list and this row's index in it, not the adapter
            // position.
            binding.root.setOnClickListener(
                com.google.android.exoplayer2.ui.SongClickListener(adapter, adapter.items, position)
            )
            val context = binding.root.context
            // Check if it is the current audio
            val isPlaying = audio.matchesAudio(AppPrefs.currentSong())
            val title = binding.title as TextView
            val avatarImageView = binding.imageAvatar
            val animation = binding.animation as LottieAnimationView

            title.setTextColor(
                if (isPlaying) c_2.z(context, R.attr.colorPrimary)
                else c_2.z(
                    context,
                    R.attr.colorTitle
                )
            )
            binding.artist.setTextColor(
                if (isPlaying) c_2.z(context, R.attr.colorPrimary)
                else c_2.z(context, R.attr.colorSubTextIcon)
            )
            // Both branches reset visibility because recycled holders keep the state of their
            // previous row.
            if (isPlaying) {
                avatarImageView.visibility = View.GONE
                if (AppPrefs.isPlaying()) {
                    animation.playAnimation()
                } else {
                    animation.pauseAnimation()
                }
                animation.visibility = View.VISIBLE
                animation.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                    PorterDuffColorFilter(c_2.z(context, R.attr.colorPrimary), PorterDuff.Mode.SRC_ATOP)
                }
            } else {
                avatarImageView.visibility = View.VISIBLE
                animation.visibility = View.GONE
            }
            (binding.more as ImageView).setOnClickListener(ItemClickListener(holder, position, adapter, SONG))

            // Play the zoom-in animation on the item
            if (_position > lastAnimatedPosition) {
                // Only positions past the highest one animated so far run the animation, so
                // scrolling back up replays nothing until the threshold is lowered.
                val animation =
                    AnimationUtils.loadAnimation(holder.itemView.context, R.anim.anim_zoom_in)
                holder.itemView.startAnimation(animation)
                lastAnimatedPosition = _position
            }
        }
    }
}
