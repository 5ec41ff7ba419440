/*
 * Removes the song at position from the playlist's in-memory song list and saves the whole
 * playlist through PlaylistDbHelper. It then reports true to the callback on the main thread
 * before dismissing the dialog.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import com.valbelor.basemusic.data.model.Playlist
import com.valbelor.basemusic.utils.PlaylistDbHelper
import app.ui.listeners.SongBottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeSongFromPlaylist(
    playlist: Playlist,
    position: Int,
    dialog: SongBottomSheetDialog,
    callback: ((Boolean) -> Unit)
) {
    // On an empty list the removal is skipped, but the playlist is still saved.
    if (playlist.songs.isNotEmpty()) {
        playlist.songs.removeAt(position)
    }
    PlaylistDbHelper.getInstance(dialog.context).updatePlaylist(playlist, dialog.context)
    withContext(Dispatchers.Main) {
        callback(true)
        dialog.dismiss()
    }
}
