/*
 * Extension functions on AudioMoreDialog keep its isFavourite flag matching the playlist database
 * and redraw the heart icon to match. The database calls run on the caller's dispatcher, and only
 * the icon redraw switches to the main thread.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import android.content.Intent
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.PlaylistDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AudioMoreDialog.updateFavouriteState(entity: AudioEntity) {
    isFavourite = PlaylistDbHelper.getInstance(context).isInPlaylist(entity, context)

    withContext(Dispatchers.Main) {
        updateFavouriteIcon()
    }
}

/**
 * Picks remove or add from the cached isFavourite, so updateFavouriteState should have run first.
 * Afterwards the flag is re-read from the database rather than inverted, so the icon shows the
 * stored result.
 */
internal suspend fun AudioMoreDialog.toggleInPlaylist(entity: AudioEntity) {
    if (isFavourite) {
        PlaylistDbHelper.getInstance(context).removeFromPlaylist(entity, context)
    } else {
        PlaylistDbHelper.getInstance(context).addToPlaylist(entity, context)
    }

    // Tell playlist screens to reload their data
    context.sendBroadcast(Intent("ACTION_UPDATE_DATA_PLAYLIST"))
    isFavourite = PlaylistDbHelper.getInstance(context).isInPlaylist(entity, context)

    withContext(Dispatchers.Main) {
        updateFavouriteIcon()
    }
}

private fun AudioMoreDialog.updateFavouriteIcon() {
    if (isFavourite) {
        binding.imageFavourite.setImageResource(R.drawable.ic_favourite_fill)
    } else {
        binding.imageFavourite.setImageResource(R.drawable.ic_heart)
    }
}
