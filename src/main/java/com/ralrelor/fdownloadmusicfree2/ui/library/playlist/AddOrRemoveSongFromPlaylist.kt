/*
 * Toggles a song in or out of the playlist from the song bottom sheet, with dialog.expanded
 * standing for "currently in the playlist". The database calls run on the caller's coroutine
 * context. A broadcast then signals the change, and the icon and the optional callback are updated
 * on the main thread.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import android.content.Intent
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.data.model.Playlist
import com.valbelor.basemusic.utils.PlaylistDbHelper
import app.ui.listeners.SongBottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addOrRemoveSongFromPlaylist(dialog: SongBottomSheetDialog, audio: AudioEntity, playlist: Playlist, callback: (Boolean)->Unit) {
    if (dialog.expanded) {
        PlaylistDbHelper.getInstance(dialog.context)
            .removeFromPlaylist(audio, dialog.context)
    } else {
        PlaylistDbHelper.getInstance(dialog.context).addToPlaylist(audio, dialog.context)
    }
    dialog.context.sendBroadcast(
        Intent("ACTION_UPDATE_DATA_PLAYLIST"))
    // The flag is re-read from the database rather than flipped, so it matches the stored state
    // even if the add or remove had no effect.
    dialog.expanded =
        PlaylistDbHelper.getInstance(dialog.context).isInPlaylist(audio, dialog.context)
    withContext(Dispatchers.Main) {
        if(dialog.expanded)
            dialog.binding.imageFavourite.setImageResource(R.drawable.ic_favourite_fill)
        else
            dialog.binding.imageFavourite.setImageResource(R.drawable.ic_heart)
        // The callback fires only for a playlist whose id is -1, and then always with true.
        if (playlist.id == -1) {
            callback(true)
        }
    }
}
