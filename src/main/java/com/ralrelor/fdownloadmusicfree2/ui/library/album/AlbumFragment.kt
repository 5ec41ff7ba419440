/*
 * Lists the albums in the device's external audio media store as a two-column grid. reloadData
 * queries the albums on the IO dispatcher and builds one AlbumEntity per row from its id, title
 * and song count. It then switches to the main thread to swap the adapter's items and stop the
 * swipe-refresh spinner. reloadData runs on each onStart, so returning to the screen re-queries
 * the store.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.album

import app.ui.adapter.AlbumArtistPlaylistAdapter
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.callbacks.ActionDispatcher
import app.callbacks.ScrollListener
import app.callbacks.ViewClickListener
import com.ralrelor.fdownloadmusicfree2.base.BaseFragment
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentListBinding
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.valbelor.basemusic.data.model.AlbumEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.adapter.AdapterListener

class AlbumFragment :
    BaseFragment<FragmentListBinding>(FragmentListBinding::inflate) {
    val albumAdapter: AlbumArtistPlaylistAdapter = AlbumArtistPlaylistAdapter(AdapterListener(this, 0))

    override fun onStart() {
        super.onStart()
        reloadData()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            swipeRefresh.setOnRefreshListener(
                ActionDispatcher(this@AlbumFragment, 2)
            )
            recyclerView.addOnScrollListener(
                ScrollListener(this@AlbumFragment, 2)
            )
        }
        binding.actionButton.setOnClickListener(
            ViewClickListener(this, 7)
        )
    }

    override fun reloadData() {
        // Nothing is queried, and no spinner is shown, while MainActivity.shouldRecreate is set.
        if (MainActivity.shouldRecreate) {
            return
        }
        // The spinner turns on before the query and turns off only in the main-thread block after
        // it, so it stays visible for the whole load.
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch(Dispatchers.IO) {
            // requireContext is read when the coroutine starts and throws if the fragment is
            // already detached by then.
            val mContext = requireContext()
            val albumsList = mutableListOf<AlbumEntity>()
            val musicResolver = mContext.contentResolver
            val musicUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI
            // Rows come back ordered by ALBUM_KEY, and the loop keeps that order, so the grid
            // follows it too.
            val sortOrder = MediaStore.Audio.Albums.ALBUM_KEY
            try {
                val cursor = musicResolver.query(
                    musicUri,
                    null,
                    null,
                    null,
                    sortOrder
                )
                // A null cursor or an empty result leaves albumsList empty, and the grid below is
                // still cleared.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)
                        val albumColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM)
                        val artColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART)
                        val artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST)
                        val totalColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS)

                        do {
                            val songAlbumId = cursor.getString(idColumn)
                            val albumTitle = cursor.getString(albumColumn)
                            val total = cursor.getString(totalColumn)
                            val thumbnail = cursor.getString(artColumn)
                            val album = AlbumEntity(
                                songAlbumId,
                                albumTitle,
                                total
                            )
                            albumsList.add(album)
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                }
            } catch (e: Exception) {
                // A failure partway through keeps the albums added so far, and those are still
                // shown below.
                e.printStackTrace()
            }
            withContext(Dispatchers.Main) {
                binding.recyclerView.apply {
                    adapter = albumAdapter
                    // Without a context the grid layout manager cannot be built, so the items and
                    // the spinner are left as they are.
                    if (this@AlbumFragment.context != null) {
                        layoutManager = GridLayoutManager(requireContext(), 2)
                        albumAdapter.run {
                            lastAnimatedPosition = 9999
                            // Clearing before adding replaces the previous list, so a reload never
                            // duplicates albums.
                            items.clear()
                            items.addAll(albumsList)
                            notifyDataChanged()

                        }
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
            }
        }
    }


}
