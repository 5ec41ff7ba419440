package app.ui.adapter

import ads.AdLayoutHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callback.AdapterListener
import com.ralrelor.fdownloadmusicfree2.R
import com.google.android.exoplayer2.ui.q_2
import com.valbelor.basemusic.data.model.ArtistEntity
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.data.model.Playlist
import com.ralrelor.fdownloadmusicfree2.databinding.ItemArtistBinding
import com.ralrelor.fdownloadmusicfree2.databinding.ItemPlaylistBinding
import function.ComputeFunction
import app.callbacks.ActionClickListener
import views.ViewFinder

/**
 * Serves one of three layouts, fixed at construction. Albums put two header rows before the items
 * and artists put one. Playlists map each position straight to an item.
 */
class LibraryAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val items: ArrayList<Any> = arrayListOf()
    val listener: ComputeFunction
    val mode: Int

    /**
     * Only rows at positions above this value play the zoom-in animation when bound.
     */
    var lastAnimatedPosition = -1

    constructor(listener: AdapterListener) {
        mode = LAYOUT_ALBUMS
        this.listener = listener
    }

    /**
     * Only the parameter's type matters. Any Byte selects the artists layout, and its value is
     * ignored.
     */
    constructor(listener: AdapterListener, mode: Byte) {
        this.mode = LAYOUT_ARTISTS
        this.listener = listener
    }

    /**
     * Only the parameter's type matters. Any Char selects the playlists layout, and its value is
     * ignored.
     */
    constructor(listener: AdapterListener, mode: Char) {
        this.mode = LAYOUT_PLAYLISTS
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            LAYOUT_ALBUMS -> {
                // Every view type other than VIEW_TYPE_AD gets an item row, including
                // VIEW_TYPE_EMPTY.
                if (viewType != VIEW_TYPE_AD) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album, parent, false)
                    // Holds the id being looked up, so a missing view can be reported by name
                    var missingId = R.id.image_avatar
                    // Views are looked up in a fixed order, so the first missing one is the one
                    // named in the exception.
                    val imageAvatar = ViewFinder.findChildViewById(missingId, view) as ImageView?
                    if (imageAvatar != null) {
                        missingId = R.id.image_more
                        val imageMore = ViewFinder.findChildViewById(missingId, view) as ImageView?
                        if (imageMore != null) {
                            missingId = R.id.text_sub
                            val textSub = ViewFinder.findChildViewById(missingId, view) as TextView?
                            if (textSub != null) {
                                missingId = R.id.text_title
                                val textTitle = ViewFinder.findChildViewById(missingId, view) as TextView?
                                if (textTitle != null) {
                                    val binding = ItemPlaylistBinding(view as LinearLayout, imageAvatar, imageMore, textSub, textTitle, 0)
                                    return AlbumItemViewHolder(this, binding)
                                }
                            }
                        }
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // Both album header rows, at positions 0 and 1, use this layout. Row 1 is hidden
                // when bound.
                val binding = AdLayoutHelper.inflate(LayoutInflater.from(parent.context), parent)
                return AlbumsHeaderViewHolder(this, binding)
            }

            LAYOUT_ARTISTS -> {
                if (viewType != VIEW_TYPE_AD) {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_artist, parent, false)
                    // Holds the id being looked up, so a missing view can be reported by name
                    var missingId = R.id.image_more
                    val imageMore = ViewFinder.findChildViewById(missingId, view) as ImageView?
                    if (imageMore != null) {
                        missingId = R.id.text_sub
                        val textSub = ViewFinder.findChildViewById(missingId, view) as TextView?
                        if (textSub != null) {
                            missingId = R.id.text_title
                            val textTitle = ViewFinder.findChildViewById(missingId, view) as TextView?
                            if (textTitle != null) {
                                val binding = ItemArtistBinding(view as LinearLayout, imageMore, textSub, textTitle, 1)
                                return ArtistItemViewHolder(this, binding)
                            }
                        }
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                val binding = AdLayoutHelper.inflate(LayoutInflater.from(parent.context), parent)
                val viewHolder = ArtistsHeaderViewHolder(binding.root)
                // The artist count is read once, when the header is created, from the size of
                // items at that moment.
                val songCount = binding.root.context.resources.getQuantityString(R.plurals.artist_count, items.size, items.size)
                (binding.textSong as TextView).text = songCount
                return viewHolder
            }

            else -> {
                // The playlists layout ignores viewType, so every row becomes a playlist row.
                val binding = ItemPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent)
                return PlaylistViewHolder(this, binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return when (mode) {
            LAYOUT_ALBUMS -> {
                // The two header rows are added only when there are items. For example, 3 items
                // give 5 rows and no items give 0 rows.
                if (items.isNotEmpty()) items.size + 2 else items.size
            }

            LAYOUT_ARTISTS -> {
                // The one header row is added only when there are items. For example, 3 items give
                // 4 rows.
                if (items.isNotEmpty()) items.size + 1 else items.size
            }

            else -> {
                items.size
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            LAYOUT_ALBUMS -> {
                when {
                    items.isEmpty() -> VIEW_TYPE_EMPTY
                    position == 0 || position == 1 -> VIEW_TYPE_AD
                    // Position p maps to items[p - 2], so position 2 is the first item.
                    items[position - 2] is AudioEntity -> VIEW_TYPE_ITEM
                    else -> VIEW_TYPE_EMPTY
                }
            }

            LAYOUT_ARTISTS -> {
                when {
                    items.isEmpty() -> VIEW_TYPE_EMPTY
                    position == 0 -> VIEW_TYPE_AD
                    // Position p maps to items[p - 1], past the single header row.
                    items[position - 1] is AudioEntity -> VIEW_TYPE_ITEM
                    else -> VIEW_TYPE_EMPTY
                }
            }

            else -> {
                super.getItemViewType(position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            LAYOUT_ALBUMS -> {
                when (holder) {
                    is AlbumItemViewHolder -> {
                        holder.bindAlbum(position)
                        holder.bindAlbum(position)
                        // Apply animation here
                        if (position > lastAnimatedPosition) {
                            val animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.anim_zoom_in)
                            holder.itemView.startAnimation(animation)
                        }
                    }

                    is AlbumsHeaderViewHolder -> {
                        // The second header row is collapsed to GONE, so only the first one shows.
                        if (position == 1) {
                            holder.binding.root.visibility = View.GONE
                        }
                    }
                }
            }

            LAYOUT_ARTISTS -> {
                when (holder) {
                    is ArtistItemViewHolder -> {
                        val binding = holder.binding
                        val context = binding.root.context
                        // This applies the same one-row header offset that getItemViewType uses.
                        val item = holder.host.items[position - 1] as ArtistEntity
                        binding.textName.text = item.name
                        val songCount = binding.root.context.resources.getQuantityString(R.plurals.song_count, item.numberSong.toInt(), item.numberSong.toInt())
                        val albumCount = binding.root.context.resources.getQuantityString(R.plurals.album_count, item.numberOfAlbum.toInt(), item.numberOfAlbum.toInt())
                        // The album count comes first, then the song count, separated by a dot
                        // operator (U+22C5).
                        binding.textInfo.text = "$albumCount \u22c5 $songCount"
                        binding.root.setOnClickListener(ActionClickListener(14, holder.host, item))
                        binding.imageMore.setOnClickListener(ActionClickListener(15, context, item))
                        // Apply animation here
                        if (position > lastAnimatedPosition) {
                            val animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.anim_zoom_in)
                            holder.itemView.startAnimation(animation)
                        }
                    }
                }
            }

            else -> {
                when (holder) {
                    is PlaylistViewHolder -> {
                        val binding = holder.binding
                        val context = binding.root.context
                        // The playlists layout has no header offset.
                        val item = holder.host.items[position] as Playlist
                        binding.textTitle.text = item.name
                        val songCount = binding.root.context.resources.getQuantityString(R.plurals.song_count, item.songs.size, item.songs.size)
                        binding.textSongCount.text = songCount
                        binding.root.setOnClickListener(ActionClickListener(19, holder.host, item))
                        // A playlist with id -1 gets the favourite artwork, and all others get the
                        // placeholder.
                        if (item.id == -1) {
                            binding.imageArt.setImageResource(R.drawable.ic_favourite_playlist)
                        } else {
                            binding.imageArt.setImageResource(R.drawable.ic_music_place_holder)
                        }
                        binding.imageMore.setOnClickListener(q_2(context, position, 1))
                        // Apply animation here
                        if (position > lastAnimatedPosition) {
                            val animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.anim_zoom_in)
                            holder.itemView.startAnimation(animation)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val VIEW_TYPE_ITEM: Int = 1
        const val VIEW_TYPE_EMPTY: Int = 0
        const val VIEW_TYPE_AD: Int = 11

        private const val LAYOUT_ALBUMS: Int = 0
        private const val LAYOUT_ARTISTS: Int = 1
        private const val LAYOUT_PLAYLISTS: Int = 2
    }
}
