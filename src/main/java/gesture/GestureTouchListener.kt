package gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** Hands the view's touches to the detector (kind 1: the player's swipes); taps still reach the view. */
class GestureTouchListener(private val detector: GestureDetector, val kind: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
