/*
 * Shares the songs' file paths in list order, then closes the sheet.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import com.valbelor.basemusic.data.model.AudioEntity
import app.callbacks.SongSortSheet
import util.AppUtils

fun SongSortSheet.shareSongNames(songs: List<AudioEntity>) {
    AppUtils.shareSongs(context, ArrayList(songs.map { it.path }))
    dismiss()
}
