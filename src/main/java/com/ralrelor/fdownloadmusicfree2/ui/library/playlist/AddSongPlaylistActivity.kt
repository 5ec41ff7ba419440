/*
 * Lets the user pick songs to add to one playlist whose id comes from the launching intent.
 * onCreate loads the playlist and all songs on an IO coroutine. On the main thread it keeps only
 * the songs not already in the playlist and shows them. Checkbox taps, add-all and search update
 * selectedSongs and filteredSongs, and each change is pushed to the adapter with the current
 * selection. The add button writes the selection on IO, shows a toast and closes.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import app.ui.adapter.AddSongAdapter
import android.os.Bundle
import android.widget.Toast
import androidx.core.widget.addTextChangedListener
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityAddSongToPlaylistBinding
import com.bumptech.glide.c_2
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.data.model.Playlist
import com.valbelor.basemusic.utils.PlaylistDbHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.AlbumSongLoader

class AddSongPlaylistActivity :
    BaseActivity<ActivityAddSongToPlaylistBinding>(ActivityAddSongToPlaylistBinding::inflate) {
    /**
     * Set by the load in onCreate and later read with !!, so that load must finish before the
     * filter and add steps run.
     */
    private var playlist: Playlist? = null
    /**
     * Receives the tapped song and its new checked state, updates selectedSongs, then refreshes
     * the add button.
     */
    val songAdapter = AddSongAdapter { audio: AudioEntity, isInMyAddList: Boolean ->
        if (isInMyAddList) {
            selectedSongs.add(audio)
        } else {
            selectedSongs.remove(audio)
        }

        updateAddButton()
    }
    /**
     * Read on first use inside the IO load; a missing extra gives 0.
     */
    private val playlistId by lazy { intent.getIntExtra("KEY_ID_PLAYLIST", 0) }
    /**
     * The pool for search and add-all: songs not already in the playlist.
     */
    val availableSongs = mutableListOf<AudioEntity>()
    /**
     * The matching subset that the adapter actually displays.
     */
    val filteredSongs = mutableListOf<AudioEntity>()
    /**
     * Search never modifies this set, so checked songs stay selected while the list is filtered.
     */
    val selectedSongs = mutableSetOf<AudioEntity>()

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * With an empty selection the button is unclickable and shows the default title; otherwise the
     * title shows the count, so 3 selected songs format "3" into R.string.selected.
     */
    fun updateAddButton() {
        if (selectedSongs.isEmpty()) {
            binding.textAddSong.isClickable = false
            binding.textAddSong.setTextColor(c_2.z(this, R.attr.colorSubTextIcon))
            binding.textAddSong.setBackgroundResource(R.drawable.background_button)
            binding.textTitle.text = getString(R.string.add_new_songs)
        } else {
            binding.textAddSong.isClickable = true
            binding.textAddSong.setTextColor(c_2.z(this, R.attr.colorTitle))
            binding.textAddSong.setBackgroundResource(R.drawable.background_button_primary)
            binding.textTitle.text = getString(
                R.string.selected, selectedSongs.size.toString()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.recyclerViewList.adapter = songAdapter

        CoroutineScope(Dispatchers.IO).launch {
            val db = PlaylistDbHelper.getInstance(this@AddSongPlaylistActivity)

            playlist = db.getPlaylistById(playlistId)

            val allSongs = AlbumSongLoader.load(this@AddSongPlaylistActivity)

            // The lists are filled on Main, where the search and add-all read them.
            withContext(Dispatchers.Main) {
                availableSongs.clear()
                // Only songs that are not in the playlist yet can be added
                availableSongs.addAll(allSongs.filter { song ->
                    playlist!!.songs.none { it.equalsEntity(song) }
                })

                filteredSongs.clear()
                filteredSongs.addAll(availableSongs)

                // An empty selection shows every loaded song unchecked.
                songAdapter.updateSongs(filteredSongs, ArrayList())
            }
        }

        binding.imageClose.setOnClickListener { onBackPressed() }

        binding.layoutAddAll.setOnClickListener {
            selectedSongs.apply {
                // Works as a toggle. With 10 available and 3 selected, a tap selects all 10, and a
                // second tap sees 10 == 10 and clears them.
                if (size == availableSongs.size) {
                    clear()
                } else {
                    selectedSongs.addAll(availableSongs)
                }
            }

            updateAddButton()
            songAdapter.updateSongs(filteredSongs, selectedSongs.toList())
        }

        binding.editTextSearch.addTextChangedListener(onTextChanged = { charSequence, _, _, _ ->
            val query = charSequence?.toString()?.lowercase()?.trim() ?: ""

            if (query.isEmpty()) {
                filteredSongs.clear()
                filteredSongs.addAll(availableSongs)
            } else {
                // Case-insensitive substring match on title or artist, where a null field never
                // matches. The input " Rock " becomes "rock" and keeps a title like "Rocket".
                val filtered = availableSongs.filter { song ->
                    song.title?.lowercase()?.contains(query) == true ||
                            song.artist?.lowercase()?.contains(query) == true
                }

                filteredSongs.clear()
                filteredSongs.addAll(filtered)
            }

            songAdapter.updateSongs(filteredSongs, selectedSongs.toList())
        })

        // Clearing fires the change listener with an empty query, which restores the full list.
        binding.imageClearText.setOnClickListener {
            binding.editTextSearch.text?.clear()
        }

        // Returning true consumes the editor action.
        binding.editTextSearch.setOnEditorActionListener { _, _, _ ->
            hideKeyboard()
            true
        }

        binding.textAddSong.setOnClickListener {
            CoroutineScope(Dispatchers.IO).launch {
                PlaylistDbHelper.getInstance(this@AddSongPlaylistActivity).let { db ->
                    val toAdd = selectedSongs.toList()
                    db.addSongsToPlaylist(playlist!!, toAdd)

                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            this@AddSongPlaylistActivity,
                            getString(
                                R.string.added_songs_to_playlist,
                                selectedSongs.size.toString()
                            ) + playlist?.name, Toast.LENGTH_SHORT
                        ).show()
                        // Closes the screen with fade animations instead of the default
                        // transition.
                        finish()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                }
            }
        }
        // The listener made the button clickable; it stays off until a loaded song is selected.
        updateAddButton()
    }
}
