/*
 * Holds the song or songs to add: setData must be called before a row is tapped. onCreate shows
 * the bound layout, sets the playlist adapter and loads the playlists on IO. Tapping a row passes
 * that playlist's id to addSongsToPlaylist on IO, and the "new playlist" row is handled by
 * ViewClickListener kind 0.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ViewClickListener
import app.ui.adapter.LibraryAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetAddPlaylistBinding
import com.valbelor.basemusic.data.model.AudioEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** "Add to playlist": one song or a list, added to a chosen playlist or to a new one. */
class AudioOptionsSheet(context: Context) : BottomSheetDialog(context) {
    var audio: AudioEntity? = null
    val songs = ArrayList<AudioEntity>()
    val adapter = LibraryAdapter(object : LibraryItemListener {
        override fun invoke(id: Any?) {
            // The row's id is cast to Int, so the adapter must pass an Int playlist id.
            lifecycleScope.launch(Dispatchers.IO) { addSongsToPlaylist(context, id as Int) }
        }
    })
    private val binding = BottomSheetAddPlaylistBinding.inflate(LayoutInflater.from(context))

    fun setData(audio: AudioEntity?, songs: List<AudioEntity>) {
        this.audio = audio
        // Cleared and refilled rather than replaced, so a second call swaps the contents of the
        // same list.
        this.songs.clear()
        this.songs.addAll(songs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.recyclerViewPlaylist.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewPlaylist.adapter = adapter
        binding.layoutNewPlaylist.setOnClickListener(ViewClickListener(this, 0))
        // Playlists load on IO after the list is set up, so the rows appear once loading ends.
        lifecycleScope.launch(Dispatchers.IO) { loadPlaylists() }
    }
}
