package clicks

import android.view.View
import app.callbacks.SongSortSheet
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment

/** The Downloaded tab's buttons: 0 scroll to top, 1 sort sheet, 2 clear the search box. */
class ButtonClickListener(val fragment: DownloadFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.binding.recyclerViewList.scrollToPosition(0)
            1 -> SongSortSheet(fragment.requireContext(), 2).show()
            else -> fragment.binding.editTextSearch.setText("")
        }
    }
}
