package loaders

import android.net.Uri
import app.config.SearchCallback
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray

/**
 * Fetches what the online search reads: the ccmixter API's JSON array (SearchTask's default kind),
 * and the type-ahead suggestions. The freemusicarchive kind of SearchTask reports to callback.
 */
class SearchLoader(val kind: Int) {
    companion object {
        @JvmField
        var callback: SearchCallback? = null

        /**
         * The system property "music.server" (e.g. http://127.0.0.1:8080), when set, replaces the
         * scheme and host of every music server address the app builds (runs and tests here).
         */
        @JvmStatic
        fun host(url: String): String {
            val base = System.getProperty("music.server") ?: return url
            val end = url.indexOf('/', url.indexOf("://") + 3)
            return base.trimEnd('/') + (if (end < 0) "" else url.substring(end))
        }

        private val client = OkHttpClient.Builder()
            .readTimeout(5, TimeUnit.SECONDS)
            .callTimeout(5, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS)
            .build()

        /** The array that url answers, or null when the request or the parse fails. */
        @JvmStatic
        fun fetchJsonArray(url: String): JSONArray? = try {
            JSONArray(client.newCall(Request.Builder().get().url(url).build()).execute().use { it.body?.string() })
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        /** The suggestion endpoint's address for the typed text. */
        @JvmStatic
        fun suggestUrl(text: String): String =
            host("https://suggestqueries.google.com/complete/search?client=firefox&q=") + Uri.encode(text)

        /** The online suggestions for getSuggestText: element 1 of the array that url answers. */
        @JvmStatic
        fun fetchSuggestions(url: String): ArrayList<String> {
            val getTextSuggest = ArrayList<String>()
            try {
                val resultSuggest = client.newCall(Request.Builder().get().url(url).build()).execute().body?.string()
                // The response must be a JSON array whose element 1 is the list of suggestion strings.
                // Any network or parse failure leaves the online part empty without an error.
                val suggestArr = JSONArray(resultSuggest).getJSONArray(1)
                for (i in 0 until suggestArr.length()) {
                    getTextSuggest.add(suggestArr.get(i).toString())
                }
            } catch (e: Exception) {
            }
            return getTextSuggest
        }
    }
}
