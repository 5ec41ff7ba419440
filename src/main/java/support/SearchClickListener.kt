package support

import android.view.View
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchOnlineActivity

/** The online search screen's buttons: kind 0 searches for the box's text, 1 clears the box. */
class SearchClickListener(val activity: SearchOnlineActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val box = activity.binding.editTextSearch
        if (kind == 0) {
            val query = box.text.toString().trim()
            if (query.isNotEmpty()) activity.onClickSuggest(query)
        } else {
            box.setText("")
        }
    }
}
