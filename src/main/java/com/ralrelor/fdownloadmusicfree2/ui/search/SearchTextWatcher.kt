package com.ralrelor.fdownloadmusicfree2.ui.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loaders.SearchLoader

/** Shows the history rows and online suggestions for the text as the user types it. */
class SearchTextWatcher(val activity: SearchOnlineActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        val text = editable?.toString().orEmpty().trim()
        if (text.isEmpty()) return
        // A search sets the box's text too and then shows its progress: checked once the setter has
        // returned, so that late suggestions do not replace the results.
        activity.binding.root.post {
            if (activity.binding.progressSearching.visibility == View.VISIBLE) return@post
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.getSuggestText(activity, text, SearchLoader.suggestUrl(text))
            }
        }
    }
}
