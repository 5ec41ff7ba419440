/*
 * Loads an artist's songs by id, then switches to the main dispatcher to share their file paths
 * and close the sort sheet.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import app.callbacks.SongSortSheet
import com.valbelor.basemusic.data.model.ArtistEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loader.AlbumSongLoader

internal suspend fun loadAndShareArtistSongs(artist: ArtistEntity, dialog: SongSortSheet) {
        val songs = AlbumSongLoader.loadSongs(artist.artistId.toLong(), dialog.context)
        withContext(Dispatchers.Main) {
            shareArtistSongs(songs, dialog)
        }
    }
