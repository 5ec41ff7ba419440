package ui

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.ui.PlayingQueueActivity
import player.AppPrefs

class QueueSwipeCallback(
    private val activity: PlayingQueueActivity,
    private val adapter: RecyclerView.Adapter<*>
) : ItemTouchHelper.Callback() {

    /**
     * Undoes the drag: restores the elevation saved under the helper's tag, clears that tag and
     * zeroes both translations.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.apply {
            val originalElevation = getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation)
            if (originalElevation is Float) {
                ViewCompat.setElevation(this, originalElevation)
            }
            setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, null)
            translationX = 0f
            translationY = 0f
        }

        activity.let { it0 ->
            try {
                // The refresh is skipped while layout or animation is running. Any exception
                // during it is swallowed.
                if (!recyclerView.isComputingLayout && !recyclerView.isAnimating) {
                    it0.adapter.setItems(AppPrefs.getPlayingQueue())
                    it0.binding.queueCount.text =
                        (AppPrefs.getCurrentIndex() + 1).toString() + " / " + AppPrefs.getPlayingQueue().size
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Allows vertical drags and swipes in either horizontal direction.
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
        // Only items of the same view type may trade places. No queue data changes here.
        return when {
            viewHolder.itemViewType != target.itemViewType -> {
                false
            }
            else -> true

        }

    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // Swipes need no handling here
    }


}
