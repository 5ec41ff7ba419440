package com.ralrelor.fdownloadmusicfree2.ui.search

import androidx.lifecycle.lifecycleScope
import com.music.searchapi.`object`.VideoEntity
import com.valbelor.basemusic.data.model.AudioEntity
import config.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config.SearchCallback

class SearchOnlineCallback(private val activity: SearchOnlineActivity) : SearchCallback {
    override fun onResults(audios: ArrayList<Any?>, nextToken: String?) {
        // Clears the loading flag first so the next page can be requested. The token is stored as
        // given, even when null.
        activity.isLoading = false
        activity.pageToken = nextToken
        val videos = audios.map { it as VideoEntity }.toMutableList()
        val audios = videos.map {
            AudioEntity(
                it.id,
                it.path,
                it.size,
                it.title,
                it.album,
                it.artist,
                it.album,
                it.duration * 1000L,
            )
            .apply {
                checked = true
                tag = it
                lyrics = it.lyrics
                folder = it.folder
                // Overwritten for every item, so the last item's folder wins. An empty result
                // leaves it unchanged.
                Config.configSource = folder
            }
        }
        // Items go into the adapter list before loadMoreItems runs on Main.
        activity.searchAdapter.items.addAll(audios)
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.loadMoreItems(audios)
        }
    }
}
