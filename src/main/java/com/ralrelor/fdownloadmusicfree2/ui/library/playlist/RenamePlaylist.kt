/*
 * Renames a playlist from the dialog's title field. An empty title, or one the database already
 * holds, shows a toast and leaves the dialog open. Otherwise the name is set and saved on IO,
 * ACTION_UPDATE_DATA_PLAYLIST is broadcast, and the dialog closes.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import android.content.Intent
import android.widget.Toast
import app.callbacks.AudioActionDialog
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.Playlist
import com.valbelor.basemusic.utils.PlaylistDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AudioActionDialog.renamePlaylist(playlist: Playlist) {
    val title = getBinding().titleText.text.toString()
    if (title.isEmpty()) {
        Toast.makeText(
            context,
            context.getString(R.string.title_must_be_not_empty),
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    val isExist = checkPlaylistNameExists(title)
    if (isExist) {
        Toast.makeText(context, context.getString(R.string.title_is_exist), Toast.LENGTH_SHORT)
            .show()
    } else {
        withContext(Dispatchers.IO) {
            // The passed playlist object is changed in place before the update call saves it.
            playlist.name = title;
            PlaylistDbHelper.getInstance(context).updatePlaylist(playlist, context)
        }
        context.sendBroadcast(Intent("ACTION_UPDATE_DATA_PLAYLIST"))
        dismiss()
    }
}
