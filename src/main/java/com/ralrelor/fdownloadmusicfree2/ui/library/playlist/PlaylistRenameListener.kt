package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import android.view.View
import app.callbacks.AudioActionDialog
import com.valbelor.basemusic.data.model.Playlist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The rename-playlist dialog's Save: checks and stores the new title (renamePlaylist). */
class PlaylistRenameListener(val dialog: AudioActionDialog, val playlist: Playlist) : View.OnClickListener {
    override fun onClick(v: View?) {
        CoroutineScope(Dispatchers.Main).launch { dialog.renamePlaylist(playlist) }
    }
}
