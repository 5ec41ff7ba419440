/*
 * Either starts playback with the artist's songs or appends them to the current playing queue,
 * then shows a toast with the song count and closes the sort sheet.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import android.widget.Toast
import app.callbacks.SongSortSheet
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AudioEntity
import player.AppPrefs

internal fun addArtistSongsToQueue(songs: List<AudioEntity>, dialog: SongSortSheet) {
        if (AppPrefs.getPlayingQueue().isEmpty()) {
            AppPrefs.play(ArrayList(songs), 0, true)
        } else {
            // When a queue already exists, the songs are added to the list getPlayingQueue
            // returns, so playback is not restarted.
            AppPrefs.getPlayingQueue().addAll(songs)
        }
        Toast.makeText(
            dialog.context,
            dialog.context.getString(R.string.added_songs_to_playing_queue, songs.size.toString()),
            Toast.LENGTH_SHORT
        ).show()
        dialog.dismiss()
    }
