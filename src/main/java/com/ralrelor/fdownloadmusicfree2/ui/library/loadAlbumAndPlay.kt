/*
 * Loads an album's songs by id, then on the main thread replaces the queue with them, starting at
 * the first song.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import com.valbelor.basemusic.data.model.AlbumEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loader.AlbumSongLoader
import app.callbacks.SongSortSheet

internal suspend fun SongSortSheet.loadAlbumAndPlay(album: AlbumEntity) {
    val list = AlbumSongLoader.getAlbumSongs(album.albumId.toLong(), context)

    // UI work has to run on the main thread
    withContext(Dispatchers.Main) {
        playAlbumSongs(list)
    }
}
