/*
 * Shares the songs as a list of their file paths, using the sort sheet's context, then closes the
 * sheet.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import app.callbacks.SongSortSheet
import util.AppUtils
import com.valbelor.basemusic.data.model.AudioEntity

internal fun shareArtistSongs(songs: List<AudioEntity>, dialog: SongSortSheet) {
        AppUtils.sharePaths(dialog.context, ArrayList(songs.map { it.path }))
        dialog.dismiss()
    }
