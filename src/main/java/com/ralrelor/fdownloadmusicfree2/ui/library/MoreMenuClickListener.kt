package com.ralrelor.fdownloadmusicfree2.ui.library

import android.view.View
import app.callbacks.SongSortSheet
import com.valbelor.basemusic.data.model.AlbumEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A row of an album's "more" sheet: 0 play all, 1 share, 2 add to playlist, 3 add to queue. */
class MoreMenuClickListener(val action: Int, val album: AlbumEntity, val sheet: SongSortSheet) : View.OnClickListener {
    constructor(sheet: SongSortSheet, album: AlbumEntity) : this(2, album, sheet)

    override fun onClick(view: View) {
        // A dialog is built on the main thread; the songs load on IO.
        val options = if (action == 2) AudioOptionsSheet(sheet.context) else null
        CoroutineScope(Dispatchers.IO).launch {
            when (action) {
                0 -> sheet.loadAlbumAndPlay(album)
                1 -> sheet.loadAlbumAndShare(album)
                2 -> sheet.loadAlbumAndShowOptions(album, options!!)
                else -> sheet.loadAlbumAndAddToQueue(album)
            }
        }
    }
}
