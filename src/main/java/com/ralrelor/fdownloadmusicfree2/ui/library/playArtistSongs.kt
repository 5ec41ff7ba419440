/*
 * Starts playback with a copy of the songs and index 0, then closes the sort sheet.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import app.callbacks.SongSortSheet
import com.valbelor.basemusic.data.model.AudioEntity
import player.AppPrefs

internal fun playArtistSongs(songs: List<AudioEntity>, dialog: SongSortSheet) {
        AppPrefs.play(ArrayList(songs), 0, true)
        dialog.dismiss()
    }
