/*
 * Drives scroll-related UI for one of two fragments, chosen by action: 0 serves ArtistFragment and
 * any other value serves DownloadFragment. onScrollStateChanged records the latest scroll state in
 * the shared IntRef, and onScrolled reads it back in the download case to decide when to hide the
 * toolbar. Both cases show a scroll-to-top image once the first visible item is past position 0.
 */
package app.scroll

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentDownloadBinding as DownloadFragmentBinding
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentListBinding
import com.ralrelor.fdownloadmusicfree2.base.BaseFragment
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.artist.ArtistFragment
import kotlin.jvm.internal.Ref

/**
 * The fragment must match action and the RecyclerView must use a LinearLayoutManager, or the casts
 * below throw ClassCastException.
 */
class ScrollListener(
    private val state: Ref.IntRef,
    private val fragment: BaseFragment<*>,
    private val action: Int
) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView, newState: Int
    ) {
        when (action) {
            0 -> {
                // In both cases the new state goes into the IntRef shared with the caller; the
                // download case later reads it in onScrolled.
                val scrollState = state
                scrollState.element = newState
            }

            else -> {
                val scrollState = state
                scrollState.element = newState
                val f = fragment as DownloadFragment
                f.adsReady = true
                // 0 is SCROLL_STATE_IDLE. The ads flag stays true while any scrolling goes on and
                // is cleared just before insertAds runs once the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    f.adsReady = false
                    f.insertAds()
                }
            }
        }

    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        when (action) {
            0 -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val positionFirstItem = layoutManager.findFirstVisibleItemPosition()
                val lastItem = layoutManager.findLastVisibleItemPosition()
                val f = fragment as ArtistFragment
                // The adapter gets the last visible index on every scroll event.
                f.rvArtistAdapter.lastVisiblePosition = lastItem
                val binding = f.binding as FragmentListBinding
                // For example, first visible position 3 shows the image, and position 0 hides it.
                binding.imageScrollToTop.visibility = if (positionFirstItem > 0) View.VISIBLE else View.GONE
            }

            else -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val positionFirstItem = layoutManager.findFirstVisibleItemPosition()
                layoutManager.findLastVisibleItemPosition()
                val scrollState = state
                val f = fragment as DownloadFragment
                (f.binding as DownloadFragmentBinding).imageScrollToTop.visibility =
                    if (positionFirstItem > 0) View.VISIBLE else View.GONE
                // Scrolling down while idle or settling hides the toolbar; scrolling up shows it again
                if (dy > 0 && (scrollState.element == RecyclerView.SCROLL_STATE_IDLE || scrollState.element == RecyclerView.SCROLL_STATE_SETTLING)) {
                    (f.binding as DownloadFragmentBinding).layoutToolbar.visibility = View.GONE
                }
                // Only upward moves larger than 10 pixels bring the toolbar back, so dy from -10
                // to 0 leaves it as it is.
                if (dy < -10) {
                    (f.binding as DownloadFragmentBinding).layoutToolbar.visibility = View.VISIBLE
                }
            }
        }

    }
}
