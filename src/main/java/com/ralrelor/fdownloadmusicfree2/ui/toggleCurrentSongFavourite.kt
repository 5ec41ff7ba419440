package com.ralrelor.fdownloadmusicfree2.ui

/** The favourite button's action for a device song: add it to favourites or take it out. */
suspend fun toggleCurrentSongFavourite(activity: PlayerActivity) = activity.toggleFavourite()
