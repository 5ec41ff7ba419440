/*
 * Handles taps on an online song row. Every tap first swaps the download icon for a spinner. If
 * the entity's path is null, the literal string "null" or empty, a background coroutine asks
 * LinkExtractor to resolve it and hands the result to a SongOnlineActionHandler. A path that is
 * already set is used at once. Both constructors take the same four types, and only their order
 * fixes the mode. Mode 0 logs a "po" event before resolving and plays a resolved path. Mode 1
 * skips the log and plays or downloads a resolved path.
 */
package com.ralrelor.fdownloadmusicfree2.ui.adapter

import android.content.Context
import android.view.View
import ads.RemoteConfig
import loaders.LinkExtractor
import com.applogevent.logeventlib.EventSender
import com.valbelor.basemusic.data.model.AudioEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.applogevent.logeventlib.LogEvent
import model.Track
import app.ui.adapter.OnlineSongViewHolder
import app.ui.adapter.MixedItemAdapter

class SongOnlineClickListener : View.OnClickListener {

    val adapter: MixedItemAdapter
    val context: Context
    val entity: AudioEntity
    val holder: OnlineSongViewHolder
    /**
     * Only 0 or 1 is ever stored, and it cannot change after construction.
     */
    val mode: Int

    /**
     * Context before adapter gives mode 1. Swapping these two arguments at a call site still
     * compiles but switches the behaviour.
     */
    constructor(holder: OnlineSongViewHolder, entity: AudioEntity, context: Context, adapter: MixedItemAdapter) {
        this.adapter = adapter
        this.context = context
        this.holder = holder
        this.entity = entity
        this.mode = 1
    }

    /**
     * Adapter before context gives mode 0, the play-on-tap behaviour.
     */
    constructor(holder: OnlineSongViewHolder, entity: AudioEntity, adapter: MixedItemAdapter, context: Context) {
        this.adapter = adapter
        this.context = context
        this.holder = holder
        this.entity = entity
        this.mode = 0
    }

    override fun onClick(v: View?) {
        // The else branch covers mode 1, the only other value a constructor sets.
        when (mode) {
            0 -> {
                // The spinner replaces the download icon until resolution ends. playResolvedSong
                // and playOrDownloadSong swap them back.
                holder.binding.progressLoading.visibility = View.VISIBLE
                holder.binding.imageDownload.visibility = View.GONE
                // A path saved as the text "null" counts as missing, the same as a real null or an
                // empty string.
                if (entity.path == null || entity.path == "null" || entity.path == "") {
                    // Logging failures are ignored
                    try {
                        val json = JSONObject()
                        json.put("id", entity.id)
                        json.put("s", RemoteConfig.configSource)
                        json.put("n", entity.title)
                        EventSender.sendEvent(LogEvent("po", json))
                    } catch (e: Exception) {
                    }
                    // The tag must be a Track. Any other tag throws here, on the main thread,
                    // after the spinner is already showing.
                    val track = this.entity.tag as Track
                    // This fresh scope is tied to no lifecycle, and SongOnlineActionHandler receives
                    // the extraction result.
                    CoroutineScope(Dispatchers.IO).launch {
                        // Here holder comes before adapter, and mode 1 passes them the other way
                        // round. The type order selects which SongOnlineActionHandler constructor
                        // runs.
                        LinkExtractor.extract(track, SongOnlineActionHandler(context, entity, track, holder, adapter))
                    }
                } else {
                    playResolvedSong(entity, holder, adapter)
                }
            }

            else -> {
                holder.binding.progressLoading.visibility = View.VISIBLE
                holder.binding.imageDownload.visibility = View.GONE
                if (entity.path == null || entity.path == "null" || entity.path == "") {
                    // Unlike mode 0, this branch sends no "po" event before extraction.
                    CoroutineScope(Dispatchers.IO).launch {
                        LinkExtractor.extract(
                            entity.tag as Track,
                            SongOnlineActionHandler(context, entity,  entity.tag as Track, adapter, holder)
                        )
                    }
                } else {
                    // Mode 1 plays or downloads a resolved path, while mode 0 passes it to
                    // playResolvedSong.
                    playOrDownloadSong(entity, context, adapter, holder)
                }
            }
        }
    }
}
