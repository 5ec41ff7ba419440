package gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.app.Activity
import kotlin.math.abs
import ui.PlayerControlListener

/**
 * Swipes on the player (kind 1): left plays the next song, right the previous one, and up or down
 * closes the screen as back does.
 */
class GestureTapListener(private val activity: Activity, val kind: Int) : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val start = e1 ?: return false
        val dx = e2.x - start.x
        val dy = e2.y - start.y
        if (maxOf(abs(dx), abs(dy)) < 100f) return false
        when {
            abs(dx) > abs(dy) -> PlayerControlListener(if (dx < 0) 2 else 3).onClick(null)
            else -> activity.onBackPressed()
        }
        return true
    }
}
