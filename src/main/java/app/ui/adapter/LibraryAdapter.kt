/*
 * One adapter serves five kinds of list, and the constructor overload used fixes the kind for the
 * adapter's whole life. onCreateViewHolder chooses the holder class by that kind alone.
 * onBindViewHolder casts each entry of items to the matching model class, fills in text and icons,
 * and attaches click listeners that carry a numeric code or the row position. setItems replaces
 * the contents without notifying, so refresh must follow it before the list redraws. For
 * languages, listener holds the selected item instead of a callback.
 */
package app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.PlaylistItemActions
import com.ralrelor.fdownloadmusicfree2.ui.library.LibraryItemListener
import com.valbelor.basemusic.data.model.AlbumEntity
import com.valbelor.basemusic.data.model.ArtistEntity
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.data.model.GenresEntity
import com.valbelor.basemusic.data.model.Playlist
import app.callbacks.ActionClickListener
import function.ComputeFunction
import suggest.LanguageItem
import player.AppPrefs
import com.ralrelor.fdownloadmusicfree2.databinding.AlbumItemBinding
import com.ralrelor.fdownloadmusicfree2.databinding.ItemAlbumSquareBinding
import com.ralrelor.fdownloadmusicfree2.databinding.ItemGenresBinding
import com.ralrelor.fdownloadmusicfree2.databinding.ItemLanguageBinding
import com.ralrelor.fdownloadmusicfree2.databinding.ItemPlaylistSongBinding

class LibraryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kotlin picks the overload from the argument's static type, and each overload stores the
     * argument as listener and sets a fixed type.
     */
    constructor(listener: LibraryItemListener) : super() {
        type = 0
        this.listener =listener

    }

    constructor(listener: ComputeFunction) : super() {
        type = 1
        this.listener =listener

    }
    constructor(listener: PlaylistItemActions) : super() {
        type = 3
        this.listener =listener

    }
    constructor(listener: AdapterListener) : super() {
        type = 2
        this.listener =listener

    }
    /**
     * With no argument, listener stays null, so no language row shows a check until the caller
     * assigns a LanguageItem.
     */
    constructor() : super() {
        type = 4
    }

    // Which list is shown: 0 playlists, 1 albums, 2 genres, 3 songs, 4 languages
    val type: Int

    // Click callback for types 0-3; for type 4 the currently selected LanguageItem
    @JvmField var listener: Any? = null

    /**
     * Entries are untyped, and each list kind casts them to its own class when binding, so an
     * entry of another class throws ClassCastException.
     */
    @JvmField val items = ArrayList<Any?>()

    fun refresh() = notifyDataSetChanged()

    /**
     * Only the contents change here; rows redraw after refresh or another notify call.
     */
    fun setItems(list: List<Any?>) {
        items.clear()
        items.addAll(list)
    }

    override fun getItemCount(): Int {
        return  items.size
    }

    /**
     * Only type 1 returns its own view types: position 0 gets 11, and the rest get a value by
     * class. For example, items [AlbumEntity, AlbumEntity] give 11 and 2. A class not listed gives
     * 0.
     */
    override fun getItemViewType(position: Int): Int {
        when (type) {
            1 -> {
                var viewType = 0
                if (!items.isEmpty()) {
                    if (position == 0) {
                        viewType = 11
                    } else {
                        when (items[position]) {
                            is AudioEntity -> viewType = 1
                            is AlbumEntity -> viewType = 2
                            is Playlist -> viewType = 5
                            is ArtistEntity -> viewType = 3
                            is GenresEntity -> viewType = 4
                        }
                    }
                }
                return viewType
            }
            else -> return super.getItemViewType(position)
        }
    }

    /**
     * viewType is ignored, so every row of one adapter uses the same holder class, including the
     * position-0 row of type 1.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                val binding = AlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return AddToPlaylistViewHolder(this, binding)
            }
            1 -> {
                return AlbumSquareViewHolder(this, ItemAlbumSquareBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            2 -> {
                return GenreViewHolder(this, ItemGenresBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            3 -> {
                val binding = ItemPlaylistSongBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PlaylistSongViewHolder(this, binding)
            }
            else -> {
                return LanguageViewHolder(this, ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder , position: Int) {
        when (type) {
            0 -> if (holder is AddToPlaylistViewHolder) {
                val binding = holder.binding
                val context = (binding.root as LinearLayout).context
                val adapter = holder.host
                val playlist = adapter.items[position] as Playlist
                val playlistName = playlist.name
                val songSize = playlist.songs.size
                // The playlist's song count both chooses the plural form and fills the number, so
                // 3 songs gives the plural string with "3".
                val songCount = context.resources.getQuantityString(R.plurals.song_count, songSize, playlist.songs.size)
                binding.apply {
                    title.text = playlistName
                    subtitle.text = songCount
                    // 8: playlist item clicked
                    (binding.root as LinearLayout).setOnClickListener(ActionClickListener(8, adapter, playlist))
                    // Only the playlist with id -1 gets the favourite icon; every other id gets
                    // the generic placeholder.
                    if (playlist.id == -1) {
                        image.setImageResource(R.drawable.ic_favourite_playlist)
                    } else {
                        image.setImageResource(R.drawable.ic_music_place_holder)
                    }

                    (imageAction as ImageView).setImageResource(R.drawable.ic_add_to_playlist_circle)
                }
            }
            1 -> if (holder is AlbumSquareViewHolder) {
                val adapter = holder.host
                val album = adapter.items[position] as AlbumEntity
                val binding = holder.binding
                // In the square album layout the album title goes into textSub and the song count
                // into textTitle.
                binding.textSub.text = album.title
                val root = binding.root
                val songCount = root.context.resources.getQuantityString(
                    R.plurals.song_count,
                    album.numberSongs.toInt(),
                    album.numberSongs.toInt()
                )
                binding.textTitle.text = songCount
                root.setOnClickListener(ActionClickListener(12, adapter, album))
            }
            2 -> if (holder is GenreViewHolder) {
                val adapter = holder.host
                val genre = adapter.items[position] as GenresEntity
                val binding = holder.binding
                val genreName = genre.name
                // TextUtils.isEmpty is true for both null and "", and either one shows
                // "<Unknown>".
                binding.textSub.text = if (TextUtils.isEmpty(genreName)) "<Unknown>" else genreName
                val root = binding.root
                val songCount = root.context.resources.getQuantityString(
                    R.plurals.song_count,
                    genre.count.toInt(),
                    genre.count.toInt()
                )
                binding.textTitle.text = songCount
                // Code 16 sends the genre, as codes 8 and 12 do for playlists and albums.
                root.setOnClickListener(ActionClickListener(16, adapter, genre))
            }
            3 -> if (holder is PlaylistSongViewHolder) {
                val adapter = holder.host
                val song = adapter.items[position] as AudioEntity
                val binding = holder.binding
                val context = (binding.root as FrameLayout).context
                binding.title.text = song.title
                binding.subtitle.text = song.artist
                (binding.root as FrameLayout).setOnClickListener(PositionClickListener(adapter, position, 0))
                // Highlight the song that is currently playing
                if (song.matchesAudio(AppPrefs.currentSong())) {
                    // The playing song colours both lines with the same colorPrimary attribute.
                    // Other songs use separate title and subtext attributes.
                    binding.title.setTextColor(com.bumptech.glide.c_2.z(context, R.attr.colorPrimary))
                    binding.subtitle.setTextColor(com.bumptech.glide.c_2.z(context, R.attr.colorPrimary))
                } else {
                    binding.title.setTextColor(com.bumptech.glide.c_2.z(context, R.attr.colorTitle))
                    binding.subtitle.setTextColor(com.bumptech.glide.c_2.z(context, R.attr.colorSubTextIcon))
                }
                binding.image.setImageResource(R.drawable.ic_more)
                // The row and the more icon share the bound position and differ only in the third
                // argument, 0 or 1. Because the position is captured at bind time, the list must
                // be refreshed after items change, or clicks carry old positions.
                binding.image.setOnClickListener(PositionClickListener(adapter, position, 1))
            }
            else -> {
                // Every type outside 0 to 3 reaches this branch, and the holder is cast without a
                // check, unlike the other branches.
                val languageHolder = holder as LanguageViewHolder
                val language = items[position] as LanguageItem
                val binding = languageHolder.binding
                binding.textTitle.text = language.name
                val imageCheck: View = binding.imageCheck
                val adapter = languageHolder.host
                // Here listener is read as the selected LanguageItem. When it is null,
                // selectedCode is null, so no row with a non-null code shows the check.
                val selected = adapter.listener as LanguageItem?
                val selectedCode = selected?.code
                // Only the row whose code equals the selected code shows the check; INVISIBLE
                // keeps the icon's space in the other rows.
                imageCheck.visibility = if (language.code != selectedCode) View.INVISIBLE else View.VISIBLE
                // Code 17 carries the tapped language through the adapter.
                binding.root.setOnClickListener(ActionClickListener(17, adapter, language))
            }
        }
    }
}
