/*
 * Loads an album's songs by id, then on the main thread fills the given options sheet with them,
 * shows it, and closes this sheet.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import com.valbelor.basemusic.data.model.AlbumEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loader.AlbumSongLoader
import app.callbacks.SongSortSheet

internal suspend fun SongSortSheet.loadAlbumAndShowOptions(album: AlbumEntity, optionsSheet: AudioOptionsSheet) {
    val list = AlbumSongLoader.getAlbumSongs(album.albumId.toLong(), context)

    // UI work has to run on the main thread
    withContext(Dispatchers.Main) {
        showAudioOptions(optionsSheet, list)
    }
}
