/*
 * Handles callbacks from the playlist detail screen as a function object. Mode 0 opens the song
 * sheet for the tapped position and passes a mode-1 instance as the sheet's result callback, so
 * the sheet's boolean result comes back into the else branch.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.listeners.SongBottomSheetDialog

// Mode 0 receives the clicked song position; any other mode receives whether the playlist changed.
class PlaylistItemActions(private val activity: DetailPlaylistActivity, private val mode: Int) :
    (Any?) -> Unit {
    override operator fun invoke(any: Any?) {
        with(activity) {
            when (mode) {
                0 -> {
                    val position = any as Int
                    val dialog = SongBottomSheetDialog(this)
                    dialog.setAudio(playlist, position, PlaylistItemActions(this, 1))
                    dialog.show()
                }
                else -> {
                    val changed = any as Boolean
                    // The result may arrive after the screen has begun closing, and then neither
                    // the reload nor the refresh runs.
                    if (!isFinishing && !isDestroyed) {
                        // true reloads the items on IO through updateAdapterItems, while false
                        // only redraws the items already there.
                        if (changed) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                updateAdapterItems()
                            }
                        } else {
                            adapter.refresh()
                        }
                    }
                }
            }
        }
    }
}
