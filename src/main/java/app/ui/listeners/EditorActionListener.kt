/*
 * Handles the keyboard action key for search fields on four screens, where mode picks the screen
 * and the type that target is cast to. Each branch reads the binding's editTextSearch for certain
 * action ids and then does one of three things: passes the field to c_2.C, filters the
 * SearchActivity's audios by title, or hands the text to SearchOnlineActivity.onClickSuggest.
 * Every branch returns true, so the editor action counts as handled whatever actionId was.
 */
package app.ui.listeners

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.AddSongPlaylistActivity
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchActivity
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchOnlineActivity
import com.bumptech.glide.c_2
import strings.StringUtils
import com.ralrelor.fdownloadmusicfree2.databinding.ActivitySearchBinding
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityAddSongToPlaylistBinding as AddSongPlaylistBinding
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentDownloadBinding as DownloadFragmentBinding
import app.ui.adapter.AudioListAdapter

/**
 * target is typed Any and cast inside each branch, so mode must match the object's class or the
 * cast throws ClassCastException.
 */
class EditorActionListener(val target: Any, val mode: Int) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {

            0 -> { // AddSongPlaylistActivity
                // Only search, go and done trigger the call, and any other action falls through to
                // return true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    val activity = target as AddSongPlaylistActivity
                    c_2.C(activity, (activity.binding as AddSongPlaylistBinding).editTextSearch)
                }
                return true
            }

            1 -> { // SearchActivity
                val activity = target as SearchActivity
                // Unlike the other branches, this one accepts only search and done, not go.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Keeps each entry of allAudios whose title passes StringUtils.contains
                    // against the current field text. It then replaces the adapter's items and
                    // shows either the list or the empty layout, never both.
                    val filtered = activity.allAudios.filter { item ->
                        StringUtils.contains(item.title, (activity.binding as ActivitySearchBinding).editTextSearch.text.toString(), true)
                    }
                    activity.adapter.setAllItems(ArrayList(filtered))
                    if (filtered.isEmpty()) {
                        (activity.binding as ActivitySearchBinding).recyclerViewList.visibility = View.GONE
                        (activity.binding as ActivitySearchBinding).layoutEmpty.root.visibility = View.VISIBLE
                    } else {
                        (activity.binding as ActivitySearchBinding).recyclerViewList.visibility = View.VISIBLE
                        (activity.binding as ActivitySearchBinding).layoutEmpty.root.visibility = View.GONE
                    }
                }
                // Runs for every action id because it sits outside the search/done check above.
                c_2.C(activity, (activity.binding as ActivitySearchBinding).editTextSearch)
                return true
            }

            2 -> { // SearchOnlineActivity
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    val activity = target as SearchOnlineActivity
                    // The raw field text goes to onClickSuggest as it is, with no trimming or
                    // empty check here.
                    activity.onClickSuggest(
                        activity.binding.editTextSearch.text.toString()
                    )
                }
                return true
            }

            else -> { // DownloadFragment (default)
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                    val fragment = target as DownloadFragment
                    // context is null when the fragment is not attached; in that case the call is
                    // skipped but the action is still reported as handled.
                    val ctx = fragment.context
                    if (ctx != null) {
                        c_2.C(ctx, (fragment.binding as DownloadFragmentBinding).editTextSearch)
                    }
                }
                return true
            }
        }
    }
}
