/*
 * Loads the songs into the options sheet with a null first argument, shows it, and closes this
 * sheet.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import com.valbelor.basemusic.data.model.AudioEntity
import app.callbacks.SongSortSheet

fun SongSortSheet.showAudioOptions(optionsSheet: AudioOptionsSheet, songs: List<AudioEntity>) {
    optionsSheet.setData(null, songs)
    optionsSheet.show()
    dismiss()
}
