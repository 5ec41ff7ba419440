/*
 * Shows one playlist, found by the id passed in the intent and read through PlaylistDbHelper: its
 * name, song count, icon and songs in a LibraryAdapter list. loadData reads the playlist on the
 * caller's dispatcher, then switches to Main to fill the views and set the button listeners.
 * onStart, loadDataPlaylist and updateAdapterItems all call loadData, so the screen reloads on
 * every start. The lateinit playlist field is set by both onCreate and loadData. A failed read in
 * onCreate or onStart closes the screen with a fade.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import app.ui.adapter.LibraryAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityDetailPlaylistBinding
import com.valbelor.basemusic.data.model.Playlist
import com.valbelor.basemusic.utils.PlaylistDbHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.listeners.DetailPlaylistClickListener

class DetailPlaylistActivity : BaseActivity<ActivityDetailPlaylistBinding>(ActivityDetailPlaylistBinding::inflate) {
    /**
     * Runs the base class's work first, then reloads this playlist off the main thread.
     */
    override suspend fun loadDataPlaylist() {
        super.loadDataPlaylist()
        withContext(Dispatchers.IO) { loadData() }
    }

    lateinit var playlist: Playlist

    /**
     * Read once, on first use; an intent without the extra gives id 0.
     */
    val playlistId by lazy { intent.getIntExtra("KEY_ID_PLAYLIST", 0) }

    // A song row's "more" opens the song-in-playlist sheet.
    val adapter = LibraryAdapter(PlaylistItemActions(this, 0))

    /** Reloads the playlist after its sheet changed it. */
    suspend fun updateAdapterItems() = loadData()

    /**
     * Redraws the rows from the current items without reading the database again.
     */
    override fun refreshUi() {
        super.refreshUi()
        adapter.notifyDataSetChanged()
    }

    /**
     * The database read runs on whatever dispatcher the caller uses; the view updates move to Main
     * inside, so callers need not switch.
     */
    private suspend fun loadData() {
        playlist = PlaylistDbHelper.getInstance(this@DetailPlaylistActivity)
            .getPlaylistById(playlistId)
        withContext(Dispatchers.Main) {
            binding.apply {
                textTitle.text = playlist.name
                val generateSongCount =
                    root.context.resources.getQuantityString(
                        R.plurals.song_count,
                        playlist.songs.size,
                        playlist.songs.size
                    )
                textSubTitle.text = generateSongCount
                // Id -1 gets the favourite icon; every other id gets the placeholder.
                val drawable = if (playlist.id == -1) {
                    R.drawable.ic_favourite_playlist
                } else {
                    R.drawable.ic_music_place_holder
                }
                imagePlaylistAvatar.setImageResource(drawable)
                recyclerViewSong.adapter = adapter
                val songs = playlist.songs
                // Replaces the whole list rather than appending to it, so repeated loads do not
                // duplicate songs.
                adapter.items.run {
                    clear()
                    addAll(songs)
                }
                adapter.notifyDataSetChanged()

                // An empty playlist hides the list and the play controls and shows the empty
                // layout instead.
                if (playlist.songs.isEmpty()) {
                    layoutEmpty.visibility = View.VISIBLE
                    recyclerViewSong.visibility = View.GONE
                    binding.layoutPlay.visibility = View.GONE
                } else {
                    layoutEmpty.visibility = View.GONE
                    recyclerViewSong.visibility = View.VISIBLE
                    binding.layoutPlay.visibility = View.VISIBLE
                }


                // These listeners are set again on every load; each view gets
                // DetailPlaylistClickListener with its own code, from 1 to 4.
                layoutPlayAll.setOnClickListener(DetailPlaylistClickListener(this@DetailPlaylistActivity, 1))
                layoutShuffle.setOnClickListener(DetailPlaylistClickListener(this@DetailPlaylistActivity, 2))
                imageAddSong.setOnClickListener(DetailPlaylistClickListener(this@DetailPlaylistActivity, 3))
                layoutAddSong.setOnClickListener(DetailPlaylistClickListener(this@DetailPlaylistActivity, 4))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back button gets code 0.
        binding.imageBack.setOnClickListener(DetailPlaylistClickListener(this, 0))
        // Only assigns the playlist; the views are filled later, when onStart calls loadData.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                playlist = PlaylistDbHelper.getInstance(this@DetailPlaylistActivity)
                    .getPlaylistById(playlistId)
            } catch (_: Exception) {
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }

    }

    /**
     * Reloads on every start so changes made on other screens show on return; a playlist that
     * cannot be read closes the screen, as in onCreate.
     */
    override fun onStart() {
        super.onStart()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                loadData()
            } catch (_: Exception) {
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }
    }
}
