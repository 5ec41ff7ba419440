package com.ralrelor.fdownloadmusicfree2.ui.adapter

import ads.RemoteConfig
import android.content.Context
import android.os.Bundle
import app.ui.adapter.OnlineSongViewHolder
import app.ui.adapter.MixedItemAdapter
import com.applogevent.logeventlib.EventSender
import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelor.basemusic.data.model.AudioEntity
import app.config.GetLinkCallback
import com.applogevent.logeventlib.LogEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import model.Track

class SongOnlineActionHandler : GetLinkCallback {
    val context: Context
    val audioEntity: AudioEntity
    val songInfo: Track
    val listener: MixedItemAdapter
    val callback: OnlineSongViewHolder
    val mode: Int

    // Constructor cho chế độ phát nhạc
    constructor(
        context: Context,
        audioEntity: AudioEntity,
        songInfo: Track,
        callback: OnlineSongViewHolder,
        listener: MixedItemAdapter
    ) {
        // Mode 0 (play) is picked only by argument order: passing the callback before the listener
        // selects this constructor.
        mode = 0
        this.context = context
        this.audioEntity = audioEntity
        this.songInfo = songInfo
        this.listener = listener
        this.callback = callback
    }

    // Constructor cho chế độ tải xuống
    constructor(
        context: Context,
        audioEntity: AudioEntity,
        songInfo: Track,
        listener: MixedItemAdapter,
        callback: OnlineSongViewHolder
    ) {
        // Mode 1 (download) is picked when the listener comes before the callback, so swapping
        // those two arguments switches the mode.
        mode = 1
        this.context = context
        this.audioEntity = audioEntity
        this.songInfo = songInfo
        this.listener = listener
        this.callback = callback
    }

    /**
     * Được gọi khi lấy link thất bại.
     * Thực hiện xử lý khác nhau dựa trên chế độ (phát hay tải xuống).
     */
    override fun onError() {
        // Any exception while building or sending the "glf" event is swallowed, so a failed report
        // never escapes onError.
        when (mode) {
            0 -> {
                val id = songInfo.trackId
                val source = RemoteConfig.configSource
                // Gửi sự kiện "glf" kèm id bài hát và nguồn cấu hình
                try {
                    val json = JSONObject()
                    json.put("id", id)
                    json.put("s", source)
                    EventSender.sendEvent(LogEvent("glf", json))
                } catch (_: Exception) {
                }
            }

            else -> {
                // Any mode other than 0 reports a session event instead of "glf".
                EventSender.sendSessionEvent(
                    songInfo.trackId,
                    RemoteConfig.configSource
                )
            }
        }
    }

    /**
     * Được gọi khi lấy link thành công.
     * Chọn link có bitrate cao hơn giữa m4a và webm, gán vào audioEntity,
     * rồi xử lý theo chế độ (phát hay tải xuống) và gửi sự kiện session.
     *
     * @param jsonLink JSON chứa link của audio.
     */
    @Throws(JSONException::class)
    override fun onSuccess(jsonLink: String, typeOfLink: Boolean, typeOfAudio: String) {
        when (mode) {
            0 -> {
                // Throws JSONException if "best_m4a" or "best_webm" is missing. audioEntity is not
                // changed until both links have been read.
                val links = org.json.JSONObject(jsonLink)
                val m4a = links.getJSONObject("best_m4a")
                val webm = links.getJSONObject("best_webm")
                val result: String

                // A tie goes to webm. Bitrates 128 and 128 pick webm, while 160 and 128 pick m4a.
                if (m4a.getInt("bitrate") > webm.getInt("bitrate")) {
                    try {
                        FirebaseAnalytics.getInstance(context).logEvent("M4A", Bundle())
                    } catch (_: Exception) {
                    }
                    result = m4a.getString("link")
                } else {
                    try {
                        FirebaseAnalytics.getInstance(context).logEvent("WEBM", Bundle())
                    } catch (_: Exception) {
                    }
                    result = webm.getString("link")
                }

                // Throws if the tag is null or not a Track.
                val resolvedTrack = audioEntity.tag as Track
                resolvedTrack.typeOfResult = typeOfLink
                resolvedTrack.typeOfAudio = typeOfAudio
                // Both path and genre get the chosen link.
                audioEntity.path = result
                audioEntity.genre = result
                // This is a fresh scope that nothing cancels. launch only queues the work on the
                // main thread, so the session and analytics events below can be sent before
                // playResolvedSong runs.
                CoroutineScope(Dispatchers.Main).launch {
                    playResolvedSong(
                        audioEntity,
                        callback,
                        listener
                    )
                }

                //song play from online
                EventSender.sendSessionEvent(songInfo.trackId, RemoteConfig.configSource)
                try {
                    FirebaseAnalytics.getInstance(context).logEvent(
                        "PLAY_MUSIC_ONLINE", Bundle()
                    )
                } catch (_: Exception) {
                }
            }

            else -> {
                // This uses the same parse and tie rules as the play branch, and a missing key
                // throws before audioEntity changes.
                val links = org.json.JSONObject(jsonLink)
                val m4a = links.getJSONObject("best_m4a")
                val webm = links.getJSONObject("best_webm")
                val result: String

                if (m4a.getInt("bitrate") > webm.getInt("bitrate")) {
                    try {
                        FirebaseAnalytics.getInstance(context).logEvent("M4A", Bundle())
                    } catch (_: Exception) {
                    }
                    result = m4a.getString("link")
                } else {
                    try {
                        FirebaseAnalytics.getInstance(context).logEvent("WEBM", Bundle())
                    } catch (_: Exception) {
                    }
                    result = webm.getString("link")
                }

                val resolvedTrack = audioEntity.tag as Track
                resolvedTrack.typeOfResult = typeOfLink
                resolvedTrack.typeOfAudio = typeOfAudio
                audioEntity.path = result
                audioEntity.genre = result
                // As in the play branch, playOrDownloadSong is queued on the main thread, and
                // the events below may go out first.
                CoroutineScope(Dispatchers.Main).launch {
                    playOrDownloadSong(
                        audioEntity,
                        context,
                        listener,
                        callback
                    )
                }

                //song download
                EventSender.sendSessionEvent(songInfo.trackId, RemoteConfig.configSource)
                try {
                    FirebaseAnalytics.getInstance(context).logEvent(
                        "DOWNLOAD_MUSIC", Bundle()
                    )
                } catch (_: Exception) {
                }
            }
        }
    }
}
