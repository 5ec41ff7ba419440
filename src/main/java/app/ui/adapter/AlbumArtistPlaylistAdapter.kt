/*
 * Feeds a RecyclerView one of three layouts (albums, artists or playlists), chosen once by which
 * constructor overload runs, all read from the shared items list that updateList refills. Each
 * layout puts a different number of header rows before the items: two for albums, one for artists
 * and none for playlists. getItemCount, getItemViewType and onBindViewHolder must all apply the
 * same offset. onCreateViewHolder picks the holder class from the mode and view type, and
 * onBindViewHolder fills it in, wiring click handlers and a zoom-in animation.
 * lastAnimatedPosition is shared by every row, so a row animates only when it lies past the
 * farthest row animated so far.
 */
package app.ui.adapter

import com.ralrelor.fdownloadmusicfree2.databinding.AlbumItemBinding
import com.ralrelor.fdownloadmusicfree2.databinding.LayoutSongCountBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.MorePlaylistDialog
import com.valbelor.basemusic.data.model.ArtistEntity
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.data.model.Playlist
import com.ralrelor.fdownloadmusicfree2.databinding.ItemArtistBinding
import com.ralrelor.fdownloadmusicfree2.databinding.ItemPlaylistBinding
import function.ComputeFunction
import app.callbacks.ActionClickListener

class AlbumArtistPlaylistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every mode. updateList empties and refills this same instance rather than
     * replacing it, so holders that read host.items see the new contents.
     */
    val items: ArrayList<Any> = arrayListOf()
    /**
     * Callback taking one list item; the lambda constructor wraps its two-argument listener into
     * this form.
     */
    val listener: ComputeFunction
    /**
     * One of the LAYOUT_ constants, fixed at construction; every override branches on it.
     */
    val mode: Int

    /**
     * Highest adapter position that has played the zoom-in animation. The value -1 means none yet,
     * so position 0 animates first. updateList does not reset it, so after a refresh, rows at or
     * below the old value bind without animating.
     */
    var lastAnimatedPosition = -1

    /** The scroll listener's name for [lastAnimatedPosition]. */
    var lastVisiblePosition by ::lastAnimatedPosition

    /** The artists layout, for a listener that takes the artist and its index in [items]. */
    constructor(listener: (ArtistEntity?, Int) -> Unit) {
        mode = LAYOUT_ARTISTS
        // Casts each item to ArtistEntity, throwing for anything else, and passes its first index
        // in items from indexOf, which is -1 if the artist is no longer there.
        this.listener = { item -> val artist = item as ArtistEntity; listener(artist, items.indexOf(artist)) }
    }

    /**
     * This helper and notifyItemsChanged both just call notifyDataSetChanged, rebinding every row
     * without diffing.
     */
    fun notifyDataChanged() = notifyDataSetChanged()

    fun notifyItemsChanged() = notifyDataSetChanged()

    /**
     * Replaces all items and redraws the whole list; the header rows follow from the new size, so
     * an empty list yields zero rows in every mode.
     */
    fun updateList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Albums layout, chosen when only a listener is passed.
     */
    constructor(listener: ComputeFunction) {
        mode = LAYOUT_ALBUMS
        this.listener = listener
    }

    /**
     * This overload is told apart from the others only by argument type: a Byte gives the artists
     * layout, and the value passed is not read.
     */
    constructor(listener: ComputeFunction, mode: Byte) {
        this.mode = LAYOUT_ARTISTS
        this.listener = listener
    }

    /**
     * A Char argument gives the playlists layout; as with the Byte overload, its value is not
     * read.
     */
    constructor(listener: ComputeFunction, mode: Char) {
        this.mode = LAYOUT_PLAYLISTS
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            LAYOUT_ALBUMS -> {
                // Every view type other than VIEW_TYPE_HEADER gets an item row, including
                // VIEW_TYPE_EMPTY.
                if (viewType != VIEW_TYPE_HEADER) {
                    return AlbumArtViewHolder(this, AlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                // Album header rows use the song-count layout; binding later hides the second of
                // them.
                val binding = LayoutSongCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return HeaderViewHolder(this, binding)
            }

            LAYOUT_ARTISTS -> {
                if (viewType != VIEW_TYPE_HEADER) {
                    // Any non-header type becomes an artist row, including VIEW_TYPE_EMPTY, which
                    // getItemViewType returns for every entry that is not an AudioEntity.
                    return ArtistViewHolder(this, ItemArtistBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                }
                val binding = LayoutSongCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The artist count is set each time the header is bound, from the size of items then.
                return EmptyViewHolder(binding.root)
            }

            else -> {
                // Playlists have a single view type, so every row gets a playlist holder whatever
                // viewType is.
                val binding = ItemPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PlaylistViewHolder(this, binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return when (mode) {
            LAYOUT_ALBUMS -> {
                // The two header rows appear only when there is something to show: 3 albums give 5
                // rows, none gives 0.
                if (items.isNotEmpty()) items.size + 2 else items.size
            }

            LAYOUT_ARTISTS -> {
                // One header row: 4 artists give 5 rows, and an empty list shows no header.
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
                    // Positions 0 and 1 are headers, so item n sits at position n + 2; position 4
                    // reads items[2].
                    position == 0 || position == 1 -> VIEW_TYPE_HEADER
                    // Entries that are not AudioEntity get VIEW_TYPE_EMPTY, which
                    // onCreateViewHolder still turns into an item row.
                    items[position - 2] is AudioEntity -> VIEW_TYPE_ITEM
                    else -> VIEW_TYPE_EMPTY
                }
            }

            LAYOUT_ARTISTS -> {
                when {
                    items.isEmpty() -> VIEW_TYPE_EMPTY
                    position == 0 -> VIEW_TYPE_HEADER
                    items[position - 1] is AudioEntity -> VIEW_TYPE_ITEM
                    else -> VIEW_TYPE_EMPTY
                }
            }

            else -> {
                // The default type here is 0, the same value as VIEW_TYPE_EMPTY, for every
                // playlist row.
                super.getItemViewType(position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            LAYOUT_ALBUMS -> {
                when (holder) {
                    is AlbumArtViewHolder -> {
                        // Passes the raw adapter position; the two-row header offset is not
                        // subtracted here.
                        holder.bindAlbum(position)
                        // Apply animation here
                        if (position > lastAnimatedPosition) {
                            val animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.anim_zoom_in)
                            holder.itemView.startAnimation(animation)
                            // Recording the position stops a row from animating again when it is
                            // rebound while scrolling back up; artist and playlist rows follow the
                            // same rule.
                            lastAnimatedPosition = position
                        }
                    }

                    is HeaderViewHolder -> {
                        // Of the two header rows, position 1 is hidden with GONE, so only position
                        // 0 takes up space.
                        holder.binding.root.visibility = if (position == 1) View.GONE else View.VISIBLE
                    }
                }
            }

            LAYOUT_ARTISTS -> {
                // The header holder keeps no binding, so LayoutSongCountBinding.bind looks its
                // views up again on each bind; 4 items choose the artist_count plural for 4.
                when (holder) {
                    is EmptyViewHolder -> LayoutSongCountBinding.bind(holder.itemView).textSong.text =
                        holder.itemView.context.resources.getQuantityString(R.plurals.artist_count, items.size, items.size)

                    is ArtistViewHolder -> {
                        val binding = holder.binding
                        val context = binding.root.context
                        // Steps past the single header, so position 1 reads items[0]; anything but
                        // an ArtistEntity there throws on the cast.
                        val item = holder.host.items[position - 1] as ArtistEntity
                        binding.textTitle.text = item.name
                        val songCount = binding.root.context.resources.getQuantityString(R.plurals.song_count, item.numberSong.toInt(), item.numberSong.toInt())
                        val albumCount = binding.root.context.resources.getQuantityString(R.plurals.album_count, item.numberOfAlbum.toInt(), item.numberOfAlbum.toInt())
                        // Album count, a dot operator (U+22C5), then song count, each taken from
                        // its plural resource.
                        binding.textSub.text = "$albumCount \u22c5 $songCount"
                        // The row goes to ActionClickListener with code 14 and the adapter, and
                        // the more button with code 15 and the context.
                        binding.root.setOnClickListener(ActionClickListener(14, holder.host, item))
                        binding.imageMore.setOnClickListener(ActionClickListener(15, context, item))
                        // Apply animation here
                        if (position > lastAnimatedPosition) {
                            val animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.anim_zoom_in)
                            holder.itemView.startAnimation(animation)
                            lastAnimatedPosition = position
                        }
                    }
                }
            }

            else -> {
                when (holder) {
                    is PlaylistViewHolder -> {
                        val binding = holder.binding
                        val context = binding.root.context
                        // Playlists have no header, so the position indexes items directly.
                        val item = holder.host.items[position] as Playlist
                        binding.textTitle.text = item.name
                        val songCount = binding.root.context.resources.getQuantityString(R.plurals.song_count, item.songs.size, item.songs.size)
                        binding.textSongCount.text = songCount
                        binding.root.setOnClickListener(ActionClickListener(19, holder.host, item))
                        // A playlist with id -1 gets the favourite icon; any other id gets the
                        // placeholder.
                        if (item.id == -1) {
                            binding.imageArt.setImageResource(R.drawable.ic_favourite_playlist)
                        } else {
                            binding.imageArt.setImageResource(R.drawable.ic_music_place_holder)
                        }
                        // Each click builds a new MorePlaylistDialog for this playlist's id.
                        binding.imageMore.setOnClickListener { MorePlaylistDialog(context).apply { setData(item.id) }.show() }
                        // Apply animation here
                        if (position > lastAnimatedPosition) {
                            val animation = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.anim_zoom_in)
                            holder.itemView.startAnimation(animation)
                            lastAnimatedPosition = position
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val VIEW_TYPE_ITEM: Int = 1
        const val VIEW_TYPE_EMPTY: Int = 0
        /**
         * The value 11 keeps the header type apart from 0 and 1.
         */
        const val VIEW_TYPE_HEADER: Int = 11

        /**
         * Private, so the mode is set only by which constructor runs.
         */
        private const val LAYOUT_ALBUMS: Int = 0
        private const val LAYOUT_ARTISTS: Int = 1
        private const val LAYOUT_PLAYLISTS: Int = 2
    }
}
