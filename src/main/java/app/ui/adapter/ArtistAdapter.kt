/*
 * Shows an artist screen as one list: row 0 holds a horizontal strip of the artist's albums, row 1
 * a header with play-all and shuffle buttons, and each later row one track from tracks. Track rows
 * highlight the current song and run a zoom-in animation the first time a position beyond the
 * highest one reached so far is bound. Listeners created on each bind receive the adapter and the
 * track index.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrelor.fdownloadmusicfree2.databinding.ItemListAlbumInArtistBinding
import function.ComputeFunction
import player.AppPrefs
import com.ralrelor.fdownloadmusicfree2.databinding.AudioRowBinding

private const val SONG = 0
private const val ALBUM = 1
private const val RECENT = 2

class ArtistAdapter(listener: ComputeFunction) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val listener: ComputeFunction = listener
    /**
     * Entries are cast to AudioEntity when bound, so any other element type throws
     * ClassCastException; albums is handed to the album strip as it is.
     */
    @JvmField val tracks = ArrayList<Any?>()
    val albums = ArrayList<Any?>()
    val albumViewType = ALBUM
    val headerViewType = RECENT
    var lastAnimatedPosition = -1

    /** The scroll listener's name for [lastAnimatedPosition]; the screen sets 9999 after a reload. */
    var lastVisiblePosition by ::lastAnimatedPosition
    /**
     * Also delegates to lastAnimatedPosition, so the three properties share one integer and
     * writing any of them moves the animation threshold.
     */
    var playlistId by ::lastAnimatedPosition
    override fun getItemCount(): Int {
        // With no tracks the list is empty, album strip and header included; otherwise two fixed
        // rows come first, so 3 tracks give 5 rows.
        if (tracks.size == 0) return 0
        return tracks.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) albumViewType else if (position == 1) headerViewType else SONG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == headerViewType) {
            val binding = LayoutAudiosItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val vh = EmptyViewHolder(binding.root)
            // The two buttons differ only in the kind passed: 0 for play-all and 1 for shuffle.
            binding.buttonPlayAll.setOnClickListener(AlbumClickListener(this, SONG))
            binding.buttonShuffle.setOnClickListener(AlbumClickListener(this, ALBUM))
            binding.imageSort.visibility = View.GONE
            return vh
        }
        // The album strip gets its adapter here; onBindViewHolder fills it with the current albums.
        if (viewType == albumViewType) {
            val binding = ItemListAlbumInArtistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val vh = EmptyViewHolder(binding.root)
            // Each created album holder gets its own adapter, which onBindViewHolder later casts
            // back to LibraryAdapter.
            val adapter = LibraryAdapter(listener)
            binding.recyclerViewAlbum.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerViewAlbum.adapter = adapter
            return vh
        }
        val binding = AudioRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ArtistTrackViewHolder(this, binding)
    }


    /**
     * Track rows and the album strip, which takes the current albums, are bound here; the header
     * row is fully set up in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, _position: Int) {
        if (_position == 0) {
            (ItemListAlbumInArtistBinding.bind(holder.itemView).recyclerViewAlbum.adapter as LibraryAdapter).apply { setItems(albums); refresh() }
        }
        if (holder is ArtistTrackViewHolder) {
            // Skips the album and header rows, so adapter position 2 reads tracks[0]; the
            // listeners below get this track index, not the adapter position.
            val position = _position - 2
            val host = holder.host
            val audio = host.tracks[position] as AudioEntity
            val binding = holder.binding
            (binding.title as TextView).text = audio.title
            binding.artist.text = audio.artist
            binding.root.setOnClickListener(
                com.google.android.exoplayer2.ui.SongClickListener(host, host.tracks, position)
            )
            val context = binding.root.context
            // Check if it is the current audio
            val isPlaying = audio.matchesAudio(AppPrefs.currentSong())
            val title = binding.title as TextView
            val avatarImageView = binding.imageAvatar
            val animation = binding.animation as LottieAnimationView

            title.setTextColor(
                if (isPlaying) c_2.z(context, R.attr.colorPrimary)
                else c_2.z(context, R.attr.colorTitle)
            )
            binding.artist.setTextColor(
                if (isPlaying) c_2.z(context, R.attr.colorPrimary)
                else c_2.z(context, R.attr.colorSubTextIcon)
            )
            // Both branches set visibility because holders are recycled, so a row last bound to
            // the current song would otherwise keep its animation and hide the avatar.
            if (isPlaying) {
                avatarImageView.visibility = View.GONE
                if (AppPrefs.isPlaying()) {
                    animation.playAnimation()
                } else {
                    animation.pauseAnimation()
                }
                animation.visibility = View.VISIBLE
                // The ** key path matches every layer, so the whole animation is tinted with
                // colorPrimary; the callback is added again on each bind.
                animation.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                    PorterDuffColorFilter(c_2.z(context, R.attr.colorPrimary), PorterDuff.Mode.SRC_ATOP)
                }
            } else {
                avatarImageView.visibility = View.VISIBLE
                animation.visibility = View.GONE
            }
            (binding.more as ImageView).setOnClickListener(ItemClickListener(holder, position, host, ALBUM))

            // Play the zoom-in animation on the item
            if (_position > lastAnimatedPosition) {
                // Example: after positions 2 to 6 are bound the threshold is 6, so scrolling back
                // to 4 does not animate but binding 7 does; a value of 9999 suppresses it for all
                // lower positions.
                val animation =
                    AnimationUtils.loadAnimation(holder.itemView.context, R.anim.anim_zoom_in)
                holder.itemView.startAnimation(animation)
                lastAnimatedPosition = _position
            }
        }
    }
}
