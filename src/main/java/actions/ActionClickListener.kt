package actions

import android.view.View
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchActivity

/** The device search screen's buttons: kind 0 goes back, 1 clears the box. */
class ActionClickListener(val activity: SearchActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) activity.finish() else activity.binding.editTextSearch.setText("")
    }
}
