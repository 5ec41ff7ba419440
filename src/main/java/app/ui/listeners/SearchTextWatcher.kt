/*
 * Filters song lists as the user types, doing all its work in afterTextChanged, where mode picks
 * the screen and the class that target is cast to. On the add-song screen, matching songs are
 * copied into the activity's filteredSongs and handed to its adapter together with the selected
 * songs. On the search screen, the adapter gets the matching audios and either the list or the
 * empty layout is shown. On the download fragment, filtering goes through an AudioListFilter whose
 * results reach a FilterResultListener. On the first two screens, the search icon becomes a close
 * icon while text is present.
 */
package app.ui.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.AddSongPlaylistActivity
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchActivity
import strings.StringUtils
import collections.ListUtils
import filters.AudioListFilter
import com.ralrelor.fdownloadmusicfree2.databinding.ActivitySearchBinding
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityAddSongToPlaylistBinding as AddSongPlaylistBinding
import callback.FilterResultListener
import app.ui.adapter.AudioListAdapter

class SearchTextWatcher(val target: Any, val mode: Int) : TextWatcher {

    /**
     * beforeTextChanged and onTextChanged do nothing, so all work waits until the edit has been
     * applied.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {

            0 -> { // AddSongPlaylistActivity
                val activity = target as AddSongPlaylistActivity
                // Empty text restores the full availableSongs list instead of showing an empty
                // result.
                if (editable.toString().isEmpty()) {
                    (activity.binding as AddSongPlaylistBinding).imageSearch.setImageResource(R.drawable.ic_search)
                    // filteredSongs is cleared and refilled in place, so the adapter gets the same
                    // list object on every change.
                    activity.filteredSongs.clear()
                    activity.filteredSongs.addAll(activity.availableSongs)
                    // The selected songs are passed as a new list from ListUtils.toArrayList
                    // alongside the filtered list on every call.
                    activity.songAdapter.setItems(
                        activity.filteredSongs,
                        ListUtils.toArrayList(activity.selectedSongs)
                    )
                } else {
                    (activity.binding as AddSongPlaylistBinding).imageSearch.setImageResource(R.drawable.ic_close)
                    // Each title is matched with StringUtils.contains against the whole typed
                    // text.
                    val filteredSongs = activity.availableSongs.filter {
                        StringUtils.contains(it.title, editable.toString(), true)
                    }
                    activity.filteredSongs.clear()
                    activity.filteredSongs.addAll(filteredSongs)
                    activity.songAdapter.setItems(
                        activity.filteredSongs,
                        ListUtils.toArrayList(activity.selectedSongs)
                    )
                }
            }

            1 -> { // SearchActivity
                val activity = target as SearchActivity
                // A null editable is treated as empty text.
                val charSequence = editable?.toString() ?: ""
                if (charSequence.isEmpty()) {
                    // Here empty text clears the results, unlike mode 0, which shows all songs.
                    // The visibility of the list and the empty layout is left as it was.
                    activity.adapter.setAllItems(ArrayList())
                    (activity.binding as ActivitySearchBinding).imageSearch.setImageResource(R.drawable.ic_search)
                } else {
                    val filtered = activity.allAudios.filter { item ->
                        StringUtils.contains(item.title, editable?.toString() ?: "", true)
                    }
                    activity.adapter.setAllItems(ArrayList(filtered))
                    // After a non-empty search, exactly one of the list and the empty layout is
                    // visible.
                    if (filtered.isEmpty()) {
                        (activity.binding as ActivitySearchBinding).recyclerViewList.visibility = View.GONE
                        (activity.binding as ActivitySearchBinding).layoutEmpty.root.visibility = View.VISIBLE
                    } else {
                        (activity.binding as ActivitySearchBinding).recyclerViewList.visibility = View.VISIBLE
                        (activity.binding as ActivitySearchBinding).layoutEmpty.root.visibility = View.GONE
                    }
                    (activity.binding as ActivitySearchBinding).imageSearch.setImageResource(R.drawable.ic_close)
                }
            }

            else -> { // DownloadFragment (default)
                val fragment = target as DownloadFragment
                // A new AudioListFilter over the fragment's adapter is built on every change and
                // receives the editable itself, which may be null.
                val audioListFilter = AudioListFilter(fragment.adapter)
                audioListFilter.filter(editable, FilterResultListener(fragment))
            }
        }
    }

    private fun beforeTextChangedForPlaylist(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {

    }

    private fun onTextChangedForPlaylist(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {

    }

    private fun beforeTextChangedForSearch(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {

    }

    private fun onTextChangedForSearch(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    private fun beforeTextChangedForDownload(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    private fun onTextChangedForDownload(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }
}
