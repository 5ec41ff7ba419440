/*
 * Handles two clicks on the playlist list screen: mode 0 opens an action sheet, and any other mode
 * scrolls the playlist list back to its first item.
 */
package app.ui.listeners

import android.view.View
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.PlaylistFragment
import app.ui.handlers.ViewProvider
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentPlaylistBinding

class PlaylistFragmentClickListener(val fragment: PlaylistFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {

            0 -> { // PlaylistFragment
                val dialog = ActionSheetDialog(fragment.requireContext())
                // onSuccess is assigned before show(), so the callback is in place by the time the
                // sheet appears.
                dialog.onSuccess = ViewProvider(fragment, 18)
                dialog.show()
            }

            else -> { // PlaylistFragment
                (fragment.binding as FragmentPlaylistBinding).recyclerViewList.scrollToPosition(0)
            }
        }
    }
}
