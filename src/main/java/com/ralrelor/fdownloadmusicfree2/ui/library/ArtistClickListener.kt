package com.ralrelor.fdownloadmusicfree2.ui.library

import android.view.View
import app.callbacks.SongSortSheet
import com.valbelor.basemusic.data.model.ArtistEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A row of an artist's "more" sheet: 0 play all, 1 share, 2 add to playlist, 3 add to queue. */
class ArtistClickListener(val artist: ArtistEntity, val sheet: SongSortSheet, val action: Int) : View.OnClickListener {
    constructor(sheet: SongSortSheet, artist: ArtistEntity) : this(artist, sheet, 2)

    override fun onClick(view: View) {
        // A dialog is built on the main thread; the songs load on IO.
        val options = if (action == 2) AudioOptionsSheet(sheet.context) else null
        CoroutineScope(Dispatchers.IO).launch {
            when (action) {
                0 -> loadAndPlayArtistSongs(artist, sheet)
                1 -> loadAndShareArtistSongs(artist, sheet)
                2 -> loadArtistSongOptions(artist, sheet, options!!)
                else -> enqueueArtistSongs(artist, sheet)
            }
        }
    }
}
