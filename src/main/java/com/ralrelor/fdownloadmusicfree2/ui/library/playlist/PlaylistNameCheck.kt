/*
 * Asks the playlist database on an IO dispatcher whether any playlist already has the given title,
 * and returns that answer to the suspended caller.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import app.callbacks.AudioActionDialog
import com.valbelor.basemusic.utils.PlaylistDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun AudioActionDialog.checkPlaylistNameExists(title: String): Boolean {
    return withContext(Dispatchers.IO) {
        PlaylistDbHelper.getInstance(context)
            .containsPlaylistTitle(title)
    }
}
