/*
 * Handles touch events for several views, with kind choosing the branch and target the object it
 * casts and acts on. Kinds 1 and 5 return the result of a static handler, so they decide whether
 * the event is consumed. Every other branch returns false and lets the event reach the view's
 * normal handling, after changing drag state, focus or timing, or calling c_2.C with a context and
 * a view.
 */
package app.callbacks

import android.view.MotionEvent
import android.view.View
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchActivity
import com.bumptech.glide.c_2
import com.chartboost.sdk.impl.t1_2
import com.chartboost.sdk.impl.w9
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.search.SearchView
import com.google.android.material.textfield.i_2
import com.vungle.ads.internal.ui.view.MRAIDAdWidget
import com.ralrelor.fdownloadmusicfree2.databinding.ActivitySearchBinding
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentDownloadBinding as DownloadFragmentBinding

class TouchListener(val target: Any, val kind: Int) :
    View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (this.kind) {
            // Dragging is enabled only while a finger is down; up and cancel disable it, and other
            // actions such as move leave it unchanged.
            0 -> {
                val action = event.action
                val sheetDialog: BottomSheetDialog = target as BottomSheetDialog
                if (action == MotionEvent.ACTION_DOWN) {
                    sheetDialog.behavior.isDraggable = true
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    sheetDialog.behavior.isDraggable = false
                }
            }

            1 -> return t1_2.a(target as w9, v, event)

            2 -> {
                val activity = target as SearchActivity
                c_2.C(activity, (activity.binding as ActivitySearchBinding?)!!.editTextSearch)
            }

            // A null target skips the call, and let always yields false, so the event is never
            // consumed here.
            3 -> return (target as SearchView?)?.clearFocusAndHideKeyboard().let { false }

            4 -> {
                val delegate = target as i_2
                if (event.action == MotionEvent.ACTION_UP) {
                    // Elapsed time since the last up stored in o. A negative gap or one over 300
                    // ms clears m before u() runs: with o set 200 ms ago m stays as it was, with
                    // 500 ms it becomes false. Afterwards m is set and o restarts the timing.
                    val clickDuration = System.currentTimeMillis() - delegate.o
                    if (clickDuration < 0 || clickDuration > 300) {
                        delegate.m = false
                    }
                    delegate.u()
                    delegate.m = true
                    delegate.o = System.currentTimeMillis()
                }
            }

            5 -> return MRAIDAdWidget.a(target as MRAIDAdWidget?, v, event)

            // Uses the focused view when there is one, otherwise the touched view.
            6 -> {
                val activity = target as BaseActivity<*>
                c_2.C(
                    activity,
                    activity.currentFocus ?: v
                )
            }

            else -> {
                val downloadFragment = target as DownloadFragment
                // Runs only while the fragment has a context; the binding is asserted non-null, so
                // a destroyed view throws here.
                downloadFragment.context?.let { c_2.C(it, (downloadFragment.binding as DownloadFragmentBinding?)!!.editTextSearch) }
                return false
            }
        }
        return false
    }
}
