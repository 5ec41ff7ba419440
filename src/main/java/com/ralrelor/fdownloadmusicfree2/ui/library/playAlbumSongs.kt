package com.ralrelor.fdownloadmusicfree2.ui.library

import com.valbelor.basemusic.data.model.AudioEntity
import player.AppPrefs
import app.callbacks.SongSortSheet

/**
 * Called on the main thread from loadAlbumAndPlay once the album songs have loaded.
 */
fun SongSortSheet.playAlbumSongs(songs: List<AudioEntity>) {
    // Replace the queue and start playing from the first song
    AppPrefs.play(ArrayList(songs), 0, true)
    dismiss()
}
