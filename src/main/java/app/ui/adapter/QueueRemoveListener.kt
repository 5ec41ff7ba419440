/*
 * Removes one row from the adapter list and from the player's queue at the same index, clears
 * AppPrefs once the queue is empty, and shifts the service's current index down by one when an
 * earlier row goes.
 */
package app.ui.adapter

import android.view.View
import player.AppPrefs

class QueueRemoveListener(
    val adapter: PlayQueueAdapter,
    val position: Int,
    val currentIndex: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.items.removeAt(position)

        if (AppPrefs.getPlayingQueue().isNotEmpty()) {
            AppPrefs.getPlayingQueue().removeAt(position)
        }
        if (AppPrefs.getPlayingQueue().isEmpty()) {
            AppPrefs.clear()
        } else if (position == currentIndex) {
            // Removing the current row plays whatever slid into its index; if it was last, e.g.
            // index 4 of 5, playback wraps to 0.
            val newPosition = if (position >= AppPrefs.getPlayingQueue().size) {
                0
            } else {
                position
            }
            AppPrefs.play(AppPrefs.getPlayingQueue(), newPosition, true)
        } else if (position < currentIndex) {
            try {
                AppPrefs.musicService?.setCurrentIndex(currentIndex - 1)
            } catch (e: Exception) {

            }
        }
        adapter.notifyDataSetChanged()
    }
}
