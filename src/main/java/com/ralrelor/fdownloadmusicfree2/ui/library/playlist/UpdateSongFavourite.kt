/*
 * Refreshes the sheet's favourite icon from stored state. It asks PlaylistDbHelper whether the
 * song is in the playlist and keeps the answer in dialog.expanded, which later toggles branch on.
 * It then switches to the main thread to set the filled or outline heart.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.PlaylistDbHelper
import app.ui.listeners.SongBottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateSongFavourite(
    dialog: SongBottomSheetDialog,
    audio: AudioEntity
) {
    dialog.expanded = PlaylistDbHelper.getInstance(dialog.context).isInPlaylist(audio, dialog.context)
    withContext(Dispatchers.Main) {
        if(dialog.expanded)
            dialog.binding.imageFavourite.setImageResource(R.drawable.ic_favourite_fill)
        else
            dialog.binding.imageFavourite.setImageResource(R.drawable.ic_heart)
    }
}
