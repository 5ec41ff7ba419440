/*
 * Lets the user drag rows of the playing queue to reorder them and swipe rows away. A move changes
 * AppPrefs' queue and the activity adapter's items in step. It also shifts the service's current
 * index so it keeps pointing at the same song. A swipe goes through the same remove listener as
 * the row's button. When a drag ends, the row's elevation and offsets are reset and the list and
 * counter reload from AppPrefs.
 */
package ui

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.QueueRemoveListener
import com.ralrelor.fdownloadmusicfree2.ui.PlayingQueueActivity
import player.AppPrefs

class QueueSwipeCallback(
    private val activity: PlayingQueueActivity,
    private val adapter: RecyclerView.Adapter<*>
) : ItemTouchHelper.Callback() {

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.apply {
            // ItemTouchHelper keeps the pre-drag elevation under this tag; restoring it and
            // clearing the tag undoes the lift of the dragged row.
            val originalElevation = getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation)
            if (originalElevation is Float) {
                ViewCompat.setElevation(this, originalElevation)
            }
            setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, null)
            // Offsets are zeroed so the row isn't left shifted after a drag or a cancelled swipe.
            translationX = 0f
            translationY = 0f
        }

        activity.let { it0 ->
            try {
                // Changing adapter data during layout throws, so the reload is skipped then; any
                // exception is swallowed and the old list stays shown.
                if (!recyclerView.isComputingLayout && !recyclerView.isAnimating) {
                    it0.adapter.setItems(AppPrefs.getPlayingQueue())
                    // Same 1-based counter as the queue screen: index 0 of 3 reads "1 / 3".
                    it0.binding.queueCount.text =
                        (AppPrefs.getCurrentIndex() + 1).toString() + " / " + AppPrefs.getPlayingQueue().size
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Drags go up or down; swipes go either way horizontally, with START and END covering
     * right-to-left layouts.
     */
    override fun getMovementFlags(p0: RecyclerView, p1: RecyclerView.ViewHolder): Int {
        return ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.START or ItemTouchHelper.END
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Only items of the same view type may trade places; the song moves in the queue too and
        // the current index follows the playing song.
        if (viewHolder.itemViewType != target.itemViewType) return false
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        val queue = AppPrefs.getPlayingQueue()
        // Positions outside the queue, such as -1 for a row being removed, stop the move.
        if (from !in queue.indices || to !in queue.indices) return false
        val current = AppPrefs.getCurrentIndex()
        // removeAt then add moves one element, and the items in between shift one step toward
        // from.
        queue.add(to, queue.removeAt(from))
        activity.adapter.items.add(to, activity.adapter.items.removeAt(from))
        // Moving 2 → 5: current 2 becomes 5, current 3 to 5 drop by one (4 → 3), others stay.
        // Moving 5 → 2: current 2 to 4 rise by one.
        AppPrefs.musicService?.setCurrentIndex(
            when {
                current == from -> to
                current in (from + 1)..to -> current - 1
                current in to until from -> current + 1
                else -> current
            }
        )
        // Only the move is notified, so the row animates without a rebind; the full reload waits
        // for clearView at the end of the drag.
        adapter.notifyItemMoved(from, to)
        return true

    }

    /**
     * The position and the current index are read at swipe time and handed to QueueRemoveListener,
     * whose click handler then runs with the row's view.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // A swipe removes the song as the row's remove button does.
        QueueRemoveListener(activity.adapter, viewHolder.bindingAdapterPosition, AppPrefs.getCurrentIndex()).onClick(viewHolder.itemView)
    }


}
