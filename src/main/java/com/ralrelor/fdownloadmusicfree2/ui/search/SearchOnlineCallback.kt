/*
 * Turns a page of online search results into song entries for the online search screen. Each
 * result is cast to Track and copied into an AudioEntity. The loading flag is cleared and the
 * next-page token is stored, and then the items are appended to the adapter. After that,
 * showLoadMoreResult runs on Main.
 */
package com.ralrelor.fdownloadmusicfree2.ui.search

import androidx.lifecycle.lifecycleScope
import model.Track
import com.valbelor.basemusic.data.model.AudioEntity
import ads.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config.SearchCallback

class SearchOnlineCallback(private val activity: SearchOnlineActivity) : SearchCallback {
    override fun onResults(audios: ArrayList<Any?>, nextToken: String?) {
        activity.isLoading = false
        activity.pageToken = nextToken
        // Every element must be a Track, because any other type makes this cast throw.
        val videos = audios.map { it as Track }
        val audios = videos.map {
            AudioEntity(
                it.trackId,
                it.title,
                it.album,
                it.streamUrl,
                it.artist,
                it.coverUrl,
                it.album,
                it.duration * 1000L,
            )
            .apply {
                checked = true
                tag = it
                lyrics = it.info
                folder = it.source
                // Assigned once per item, so after the map it holds the source of the last result.
                RemoteConfig.configSource = folder
            }
        }
        activity.searchAdapter.items.addAll(audios)
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.showLoadMoreResult(activity, audios)
        }
    }
}
