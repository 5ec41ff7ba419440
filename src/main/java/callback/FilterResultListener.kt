package callback

import android.view.View
import android.widget.Filter
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment

/** Shows the Downloaded tab's list, or its empty layout when the filter matched nothing. */
class FilterResultListener(val fragment: DownloadFragment) : Filter.FilterListener {
    override fun onFilterComplete(count: Int) {
        fragment.binding.layoutEmpty.root.visibility = if (count == 0) View.VISIBLE else View.GONE
        fragment.binding.recyclerViewList.visibility = if (count == 0) View.GONE else View.VISIBLE
    }
}
