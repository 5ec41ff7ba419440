/*
 * Shows the songs of one album that arrives as JSON in the intent extra KEY_ALBUM. getData decodes
 * the album and sets the title and adapter on the main thread. It then loads the album's songs on
 * the IO dispatcher and returns to the main thread to replace the adapter's items and show the
 * song count. getData runs from onCreate and again whenever the base class calls loadDataPlaylist,
 * while refreshView only redraws the items already loaded.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.album

import app.ui.adapter.AudioAdapter
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.callbacks.ScrollListener
import app.callbacks.ViewClickListener
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityAlbumBinding
import com.google.gson.Gson
import com.valbelor.basemusic.data.model.AlbumEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.AppBarOffsetListener
import loader.AlbumSongLoader

class AlbumActivity :
    BaseActivity<ActivityAlbumBinding>(ActivityAlbumBinding::inflate) {
    val adapter = AudioAdapter()
    var albumName = ""

    override suspend fun loadDataPlaylist() {
        getData()
    }

    override fun refreshView() {
        super.refreshView()
        adapter.notifyDataChanged()
    }


    fun getData() {
        try {
            val album = Gson().fromJson(
                intent.getStringExtra("KEY_ALBUM"),
                AlbumEntity::class.java
            )
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    albumName = album.title
                    binding.titleText.text = album.title
                    binding.recyclerView.adapter = adapter
                }
                // If albumId does not parse as a number, the exception is ignored and the songs
                // are loaded for album id 0 instead.
                var albumId = 0L
                try {
                    albumId = album.albumId.toLong()
                } catch (error: Exception) {
                }
                val songs = AlbumSongLoader.getAlbumSongs(
                    albumId,
                    this@AlbumActivity
                )
                // The plural resource both chooses its form from the count and formats it, so a
                // count of 1 selects the singular form.
                val size = binding.root.context.resources.getQuantityString(
                    R.plurals.song_count,
                    songs.size, songs.size
                )
                withContext(Dispatchers.Main) {
                    binding.songCountText.text = size
                    adapter.lastAnimatedPosition = 9999
                    // Clearing before adding makes every call replace the list rather than append
                    // to it, so repeated getData calls never duplicate songs.
                    adapter.items.clear()
                    adapter.items.addAll(songs)
                    adapter.notifyDataChanged()
                }
            }

        } catch (error: Exception) {
        }
    }


    companion object {
        const val START_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(
            ViewClickListener(this, 6)
        )
        binding.appBar.addOnOffsetChangedListener(
            AppBarOffsetListener(this, 0)
        )
        binding.recyclerView.addOnScrollListener(
            ScrollListener(this, 1)
        )
        getData()
    }


}
