/*
 * Passes the songs to the options sheet with null as the first argument, shows that sheet, and
 * only then closes the sort sheet.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import app.callbacks.SongSortSheet
import com.valbelor.basemusic.data.model.AudioEntity

internal fun showArtistSongOptions(
        sheet: AudioOptionsSheet,
        songs: List<AudioEntity>,
        dialog: SongSortSheet
    ) {
        sheet.setData(null, songs)
        sheet.show()
        dialog.dismiss()
    }
