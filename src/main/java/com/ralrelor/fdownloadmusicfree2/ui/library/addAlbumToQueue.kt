/*
 * Queues songs, shows a toast with their count, then closes the sheet.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import android.widget.Toast
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AudioEntity
import player.AppPrefs
import app.callbacks.SongSortSheet

fun SongSortSheet.addAlbumToQueue(songs: List<AudioEntity>) {
    val current = AppPrefs.getPlayingQueue()
    // An empty queue starts playback at index 0; otherwise the songs are appended after the
    // current ones.
    if (current.isEmpty()) {
        AppPrefs.play(ArrayList(songs), 0, true)
    } else {
        current.addAll(songs)
    }

    Toast.makeText(
        context,
        context.getString(R.string.added_songs_to_playing_queue, songs.size.toString()),
        Toast.LENGTH_SHORT
    ).show()

    dismiss()
}
