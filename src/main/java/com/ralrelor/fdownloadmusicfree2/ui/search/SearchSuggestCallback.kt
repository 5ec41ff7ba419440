/*
 * Handles one page of search results for a keyword. It stores the page token on the activity and
 * clears its loading flag, then turns each Track into a checked AudioEntity. The shared searchList
 * is refilled with those entities, which go to showSuggestResults on a main-thread coroutine. Two
 * log events follow, carrying the keyword and the source held in RemoteConfig.configSource: the
 * first is always "so", the second "sos" or "soe".
 */
package com.ralrelor.fdownloadmusicfree2.ui.search

import androidx.lifecycle.lifecycleScope
import com.applogevent.logeventlib.EventSender
import com.valbelor.basemusic.data.model.AudioEntity
import ads.RemoteConfig
import com.applogevent.logeventlib.LogEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.Track
import org.json.JSONObject
import app.config.SearchCallback

class SearchSuggestCallback(
    val activity: SearchOnlineActivity,
    val keyword: String
) : SearchCallback {

    override fun onResults(results: ArrayList<Any?>, pageToken: String?) {
        activity.pageToken = pageToken
        activity.isLoading = false
        // Each result must be a Track; any other element makes the cast throw.
        val tracks = results.map { it as Track }.toMutableList()
        val audioEntities = tracks.map { track ->
            val thumbnail = track.coverUrl
            // The duration is multiplied by a Long 1000, so 215 becomes 215000L without Int
            // overflow; the album fills two argument slots.
            val entity = AudioEntity(
                track.trackId,
                track.title,
                track.album,
                track.streamUrl,
                track.artist,
                thumbnail,
                track.album,
                track.duration * 1000L
            )
            entity.checked = true
            entity.tag = track
            entity.lyrics = track.info
            entity.folder = track.source
            // Overwritten per track, so afterwards it holds the last track's source; with no
            // results it keeps its earlier value.
            RemoteConfig.configSource = entity.folder
            entity
        }
        // The shared companion list is replaced with this page rather than appended to.
        SearchOnlineActivity.searchList.clear()
        SearchOnlineActivity.searchList.addAll(audioEntities)

        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.showSuggestResults(activity, audioEntities, tracks)
        }

        val platform = RemoteConfig.configSource
        // Any exception from building or sending the event is swallowed, so logging cannot stop
        // the rest of the handling.
        try {
            val params = JSONObject()
            params.put("k", keyword)
            params.put("s", platform)
            EventSender.send(LogEvent("so", params))
        } catch (e: Exception) {
        }
        // Second event tells whether the search returned anything
        val outcome = if (results.isNotEmpty()) "sos" else "soe"
        val resultPlatform = RemoteConfig.configSource
        try {
            val params = JSONObject()
            params.put("k", keyword)
            params.put("s", resultPlatform)
            EventSender.send(LogEvent(outcome, params))
        } catch (e: Exception) {
        }

    }

}
