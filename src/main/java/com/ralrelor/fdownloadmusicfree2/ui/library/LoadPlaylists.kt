/*
 * Reads every playlist through PlaylistDbHelper on the caller's dispatcher, then hands the list to
 * the sheet's adapter on the main thread and redraws it all.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import com.valbelor.basemusic.utils.PlaylistDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AudioOptionsSheet.loadPlaylists() {
    val playlistDbHelper = PlaylistDbHelper.getInstance(context)
    val list = playlistDbHelper.getAllPlaylists()

    withContext(Dispatchers.Main) {
        adapter.setItems(list)
        adapter.notifyDataSetChanged()
    }
}
