/*
 * Adds the sheet's songs to the playlist with the given id, or its single audio item when songs is
 * empty. It then shows a success toast, broadcasts ACTION_UPDATE_DATA_PLAYLIST and dismisses the
 * sheet.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import android.content.Context
import android.content.Intent
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.utils.MusicHelper
import com.valbelor.basemusic.utils.PlaylistDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AudioOptionsSheet.addSongsToPlaylist(context: Context, playlistId: Int) {

    val dbHelper = PlaylistDbHelper.getInstance(context)
    val plist = dbHelper.getPlaylistById(playlistId)

    // When songs is empty, audio is added instead; otherwise only songs are added, never
    // both.
    if (songs.isEmpty()) {
        PlaylistDbHelper.getInstance(context).addToFavorite(plist, audio)
    } else {
        PlaylistDbHelper.getInstance(context).addSongsToPlaylist(plist, songs)
    }

    // The database work above runs on the caller's dispatcher, while the toast, broadcast and
    // dismiss are switched onto the main thread.
    withContext(Dispatchers.Main) {
        MusicHelper.showToast(context, context.getString(R.string.add_song_success))
        context.sendBroadcast(Intent("ACTION_UPDATE_DATA_PLAYLIST"))
        dismiss()
    }

}
