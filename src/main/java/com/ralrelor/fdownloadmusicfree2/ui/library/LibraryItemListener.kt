package com.ralrelor.fdownloadmusicfree2.ui.library

/** The "add to playlist" chooser's row click: called with the chosen playlist's id. */
interface LibraryItemListener : (Any?) -> Unit
