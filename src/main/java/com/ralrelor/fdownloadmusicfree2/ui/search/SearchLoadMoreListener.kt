/*
 * Loads the next page of search results as the list nears its end. Each scroll stores the last
 * visible position on the activity's adapter. When no load is running and a page token exists, it
 * flags loading, shows the progress bar and calls loadMoreItem on an IO coroutine with the current
 * search text.
 */
package com.ralrelor.fdownloadmusicfree2.ui.search

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchLoadMoreListener(
    val activity: SearchOnlineActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val totalItems = layoutManager.itemCount
        // With 20 items and position 17 last visible, 20 <= 3 + 17 holds and a load starts; at
        // position 16 it does not.
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        activity.searchAdapter.lastPosition = lastVisible
        // Fetch the next page once the list is scrolled within 3 items of its end
        if (!activity.isLoading && totalItems <= 3 + lastVisible && !activity.isLoading && activity.pageToken != null) {
            activity.isLoading = true
            activity.binding.progressLoadMore.visibility = View.VISIBLE
            val keyword = activity.binding.editTextSearch.text.toString()
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.loadMoreItem(activity, keyword)
            }
        }
    }
}
