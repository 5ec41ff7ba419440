/*
 * Shows a bottom sheet of actions for one playlist. The caller builds the dialog and then calls
 * setData with a playlist id. That reads the playlist on an IO coroutine, then switches to Main to
 * set the title and attach listeners to the play, rename, queue and delete rows. onCreate opens
 * the sheet fully expanded and makes the delete row visible. Delete removes the playlist on IO,
 * broadcasts ACTION_UPDATE_DATA_PLAYLIST so receivers can reload, and closes the sheet.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import android.content.Context
import android.content.Intent
import app.ui.listeners.PlaylistMenuClickListener
import com.valbelor.basemusic.utils.PlaylistDbHelper
import kotlinx.coroutines.withContext
import android.os.Bundle
import android.view.View
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetMorePlaylistBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MorePlaylistDialog(context: Context) : BottomSheetDialog(context) {
    /**
     * Inflated on first access, which is the setContentView call in init, so every later use of
     * binding refers to the views on screen.
     */
    val binding by lazy { BottomSheetMorePlaylistBinding.inflate(layoutInflater) }

    init {
        setContentView(binding.root)
    }

    fun setData(selected: Int) {
        // The rows have no click listeners until this read finishes and its Main block runs.
        CoroutineScope(Dispatchers.IO).launch {
            loadMorePlaylistData(selected)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.layoutDeleteFromDevice.visibility = View.VISIBLE
    }

    /** Reads the playlist with id [selected] and wires the rows to it: play, rename, add to queue, delete. */
    suspend fun loadMorePlaylistData(selected: Int) {
        val playlist = PlaylistDbHelper.getInstance(context).getPlaylistById(selected)
        withContext(Dispatchers.Main) {
            binding.textTitle.text = playlist.name
            // The integer picks the action: 0 on the play row and 2 on the queue row, while rename
            // uses the two-argument constructor.
            binding.layoutPlay.setOnClickListener(PlaylistMenuClickListener(playlist, this@MorePlaylistDialog, 0))
            binding.layoutRename.setOnClickListener(PlaylistMenuClickListener(this@MorePlaylistDialog, playlist))
            binding.layoutAddToPlayingQueue.setOnClickListener(PlaylistMenuClickListener(playlist, this@MorePlaylistDialog, 2))
            binding.layoutDeleteFromDevice.setOnClickListener {
                CoroutineScope(Dispatchers.IO).launch {
                    PlaylistDbHelper.getInstance(context).deletePlaylist(playlist, context)
                    // Sent only after the delete returns on IO, while dismiss below runs at once
                    // on Main without waiting for it.
                    context.sendBroadcast(Intent("ACTION_UPDATE_DATA_PLAYLIST"))
                }
                dismiss()
            }
        }
    }

    companion object {
        const val REQUEST_NONE = 0
    }

}
