package loaders

import app.config.GetLinkCallback
import model.Track
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/** Resolves the audio link of an online result that has no stream path yet. Call it off the main thread. */
object LinkExtractor {
    private val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()

    /** Follows the track's stream or page address; an answer with audio gives its link, as m4a or webm by its type. */
    fun extract(track: Track, callback: GetLinkCallback) {
        val url = track.streamUrl.ifEmpty { track.pageUrl }
        val answer = try {
            client.newCall(Request.Builder().url(SearchLoader.host(url)).build()).execute().use {
                val type = it.header("Content-Type").orEmpty()
                if (it.isSuccessful && type.startsWith("audio/")) it.request.url.toString() to type else null
            }
        } catch (e: Exception) {
            null
        }
        if (answer == null) {
            callback.onError()
            return
        }
        val m4a = answer.second.contains("mp4") || answer.second.contains("m4a")
        val found = JSONObject().put("bitrate", 0).put("link", answer.first)
        val none = JSONObject().put("bitrate", -1).put("link", "")
        val links = JSONObject().put("best_m4a", if (m4a) found else none).put("best_webm", if (m4a) none else found)
        callback.onSuccess(links.toString(), true, if (m4a) "m4a" else "webm")
    }
}
