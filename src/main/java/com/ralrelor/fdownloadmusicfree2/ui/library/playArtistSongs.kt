package com.ralrelor.fdownloadmusicfree2.ui.library

import app.callbacks.SongSortSheet
import com.valbelor.basemusic.data.model.AudioEntity
import music.AppPrefs

internal fun playArtistSongs(songs: List<AudioEntity>, dialog: SongSortSheet) {
        // Replaces the whole queue with a copy of songs, starting at index 0.
        AppPrefs.setQueue(ArrayList(songs), 0, true)
        dialog.dismiss()
    }
