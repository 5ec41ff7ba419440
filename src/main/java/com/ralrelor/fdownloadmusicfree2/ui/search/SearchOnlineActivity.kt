/*
 * Runs an online audio search screen that shows matching history and suggestions while typing, and
 * result rows once a query is picked. onClickSuggest reads a decoded config from shared
 * preferences and hands the query to a Lua script, a ccmixter client or a freemusicarchive loader.
 * Results come back through the callback objects it registers, not as return values. Results are
 * kept in the companion's searchList, so onStart can show them again after the activity is
 * rebuilt. Native ads from AdMob or TopOn are requested after results show, and insertAdSlots
 * places ads at fixed list positions.
 */
package com.ralrelor.fdownloadmusicfree2.ui.search

import support.HistoryDatabase
import support.SearchClickListener
import ads.RemoteConfig
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import lua.LuaEngine
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.NativeAd
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.applogevent.logeventlib.EventSender
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.PlaylistDbHelper
import com.topon.nativetemplate.AdsSizeUtils
import com.videoapps.lib.LuaCallback
import app.callbacks.ActionDispatcher
import app.config.SearchTask
import app.ui.listeners.EditorActionListener
import org.json.JSONArray
import org.json.JSONObject
import okhttp3.OkHttpClient
import okhttp3.Request
import org.luaj.vm2.LuaValue
import ccmixter.CcmixterSearchClient
import loaders.SearchLoader
import com.applogevent.logeventlib.LogEvent
import model.Track
import suggest.SuggestItem
import com.ralrelor.fdownloadmusicfree2.databinding.ActivitySearchOnlineBinding
import app.ui.adapter.MixedItemAdapter
import codec.StringCodec
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchOnlineActivity : BaseActivity<ActivitySearchOnlineBinding>(ActivitySearchOnlineBinding::inflate) {
    /**
     * Created on first use, because the activity is not yet a usable Context while its fields are
     * initialised.
     */
    val historyDatabase by lazy { HistoryDatabase(this) }
    /**
     * Must be non-null when loadMoreItem runs, since it is forced there with !! and turned into a
     * string for the Lua call.
     */
    var pageToken: Any? = null
    var isLoading = false

    /**
     * The three function references let the adapter fill the box with a suggestion, run a search,
     * or start a download.
     */
    val searchAdapter = MixedItemAdapter(::onGetSuggest, ::onClickSuggest, ::onDownload)

    /**
     * setText still fires the text watcher registered in onCreate, but no search starts until the
     * user confirms.
     */
    private fun onGetSuggest(text: String) {
        binding.editTextSearch.setText(text)
        binding.editTextSearch.setSelection(text.length)
    }

    /**
     * The item's tag must hold a Track, or the cast throws. YouTube tracks are played online under
     * a fresh random id; every other track goes through download.
     */
    private fun onDownload(item: AudioEntity) {
        if ((item.tag as Track).isYoutube) {
            playYoutubeOnline(item.path, item.title, UUID.randomUUID().toString(), item.folder, item.lyrics)
        } else {
            download(item)
        }
    }


    /**
     * searchList lives in the companion, so it outlasts this instance; when it has items, the list
     * is bound again and ads are requested again.
     */
    override fun onStart() {
        super.onStart()
        if (searchList.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.Main) {
                searchAdapter.setItems(searchList)
                if (RemoteConfig.settings.adsEnabled) {
                    if (RemoteConfig.settings.useTopOn) {
                        loadAtNativeAd(this@SearchOnlineActivity)
                    } else {
                        loadNativeAd(this@SearchOnlineActivity)
                    }
                }
                binding.progressSearching.visibility = View.GONE
                binding.recyclerViewList.visibility = View.VISIBLE
                binding.emptyLayout.root.visibility = if (searchList.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventSender.sendEvent(LogEvent("oso", JSONObject()))
        // The same listener class is reused, with a distinct number for each view it is attached
        // to.
        binding.searchButton.setOnClickListener(SearchClickListener(this, 0))
        binding.editTextSearch.addTextChangedListener(SearchTextWatcher(this))
        binding.emptyLayout.root.visibility = View.GONE
        binding.editTextSearch.requestFocus()
        binding.clearButton.setOnClickListener(SearchClickListener(this, 1))
        binding.editTextSearch.setOnEditorActionListener(EditorActionListener(this, 2))
        binding.recyclerViewList.adapter = searchAdapter

    }

    /**
     * Shows the spinner and hides the list and empty view, then does the config read and the
     * dispatch on the IO dispatcher.
     */
    fun onClickSuggest(query: String) {

        binding.editTextSearch.setText(query)
        binding.editTextSearch.setSelection(query.length)

        com.bumptech.glide.c_2.C(this, binding.editTextSearch)
        binding.progressSearching.visibility = View.VISIBLE
        binding.emptyLayout.root.visibility = View.GONE
        binding.recyclerViewList.visibility = View.GONE
        lifecycleScope.launch(Dispatchers.IO) {
            val suggestCallback = SearchSuggestCallback(this@SearchOnlineActivity, query)
            // These defaults apply when the stored config is missing, fails to decode or parse, or
            // lacks a key. For example, {"ym":"0"} sets ym, then getString("usingSearchWebClient")
            // throws, so ccmixter stays the client.
            var ym = "0"
            val luaPrefs = getSharedPreferences("LIB_LUA_PREFS", MODE_PRIVATE)
            val str = luaPrefs.getString("strConfig", "")
            val base64Decoded = StringCodec.decode(str)
            var usingSearchWebClient = "ccmixter"
            try {
                val jsonConfig = JSONObject(base64Decoded)
                ym = jsonConfig.getString("ym")
                usingSearchWebClient = jsonConfig.getString("usingSearchWebClient")
            } catch (e: Exception) {
                e.toString()
                e.printStackTrace()
            }
            // With ym "1" the Lua script runs the search and appends " music" to the query.
            // Otherwise the configured web client runs it. Every path reports through suggestCallback rather
            // than a return value.
            if (ym == "1") {
                var searchKey = query + " music"
                // The script reports back through LuaCallback, so the context and callback must be
                // set before search is invoked. The engine is initialised only once, when globals
                // is still null.
                LuaCallback.setContext(this@SearchOnlineActivity)
                LuaCallback.setSearchCallback(suggestCallback)
                if (LuaEngine.globals == null) {
                    LuaEngine.initialize()
                }
                // Timing is only for logging; resultLog is overwritten on each search and then has
                // the raw result appended.
                val startLua: Long = System.currentTimeMillis()
                try {
                    val result = LuaEngine.globals[LuaValue.valueOf("search")].invoke(arrayOf<LuaValue>(LuaValue.valueOf(searchKey))) as LuaValue?
                    val endLua = System.currentTimeMillis()
                    val times = endLua - startLua
                    val elapsedTimeLua = TimeUnit.MILLISECONDS.toMillis(times)
                    System.out.println("ResultLua: Distant time to search youtube in script lua: $elapsedTimeLua" + " miniseconds")
                    LuaEngine.resultLog = "ResultLua for keyword: $searchKey\n: Distant time to search youtube in script lua: $elapsedTimeLua miliseconds"
                    result.toString()
                    LuaEngine.resultLog += "\n Result search: $result"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (usingSearchWebClient == "ccmixter") {
                val ccmixterWebClient = CcmixterSearchClient(8, false)
                ccmixterWebClient.loader = SearchLoader(1)
                CcmixterSearchClient.callback = suggestCallback
                val clientConfig = com.bumptech.glide.d_2.w(this@SearchOnlineActivity)
                // useHttps defaults to true and is overridden only when the client config holds
                // "using_ccmixter_https". useHttps and callback are set on the class, so every
                // client instance shares them.
                CcmixterSearchClient.useHttps = true
                try {
                    CcmixterSearchClient.useHttps = clientConfig.getBoolean("using_ccmixter_https")
                } catch (e: java.lang.Exception) {
                }
                val playUrls = ArrayList<Any>()
                // The task runs on the shared thread pool, so this coroutine does not wait for the
                // search; playUrls starts empty.
                SearchTask<JSONArray?, Void?, JSONArray?>(ccmixterWebClient, query, playUrls, 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            } else if (usingSearchWebClient == "freemusicarchive") {
                val archiveWebClient = SearchLoader(2)
                SearchLoader.callback = suggestCallback
                val playUrls = ArrayList<Any>()
                SearchTask<Void?, Void?, Void?>(archiveWebClient, query, playUrls, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }

            // History is recorded whichever branch ran, and an insert failure is ignored.
            try {
                historyDatabase.insertHistory(query)
            } catch (e: Exception) {
            }
        }

        binding.recyclerViewList.addOnScrollListener(SearchLoadMoreListener(this))
    }

    /**
     * Asks the Lua getNextPage function for the next page of text using the stored pageToken.
     * Results go through SearchOnlineCallback, which replaces the callback set by onClickSuggest.
     * Unlike onClickSuggest, it does not initialise LuaEngine, so an earlier Lua search must have
     * done so.
     */
    fun loadMoreItem(activity: SearchOnlineActivity, text: String) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val param = activity.pageToken
            LuaCallback.setSearchCallback(SearchOnlineCallback(activity))
            val pageToken = param!!.toString()
            val startMore = System.currentTimeMillis()
            try {
                val resultLua2 = LuaEngine.globals[LuaValue.valueOf("getNextPage")].invoke(arrayOf<LuaValue>(LuaValue.valueOf(text), LuaValue.valueOf(pageToken))) as LuaValue?
                val endLua2 = System.currentTimeMillis()
                val times2 = endLua2 - startMore
                val elapsedTimeLua2 = TimeUnit.MILLISECONDS.toMillis(times2)
                System.out.println("ResultLua: Distant time to search youtube in script lua: $elapsedTimeLua2" + " miniseconds")
                LuaEngine.resultLog = "ResultLua for keyword: \n: Distant time to search next youtube in script lua: $elapsedTimeLua2 miliseconds"
                resultLua2.toString()
                LuaEngine.resultLog += "\n Result search: $resultLua2"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * result is not added to the adapter here; this only hides the paging spinner and refreshes,
     * so the new rows must already be in the adapter's data. An empty result leaves the empty
     * layout as it was.
     */
    fun showLoadMoreResult(activity: SearchOnlineActivity, result: List<Any>) {
        activity.binding.progressLoadMore.isVisible = false
        activity.binding.recyclerViewList.isVisible = true
        if (result.isNotEmpty()) {
            activity.binding.emptyLayout.root.isVisible = false
        }
        activity.searchAdapter.notifyDataSetChanged()
    }

    /**
     * Emptiness is judged from resultSearch, not from the rows in result. A non-empty result with
     * an empty resultSearch therefore still shows the empty layout.
     */
    fun showSuggestResults(activity: SearchOnlineActivity, result: List<Any>, resultSearch: List<Any>) {
        activity.searchAdapter.setItems(result)
        activity.binding.progressSearching.visibility = View.GONE
        activity.binding.recyclerViewList.visibility = View.VISIBLE
        activity.binding.emptyLayout.root.visibility = if (resultSearch.isEmpty()) View.VISIBLE else View.GONE
        if (RemoteConfig.settings.adsEnabled) {
            if (RemoteConfig.settings.useTopOn) {
                loadAtNativeAd(activity)
            } else {
                loadNativeAd(activity)
            }
        }
    }


    override fun onDataChanged() {
        super.onDataChanged()
        searchAdapter.notifyDataSetChanged()
    }

    // Combines matching search history and online suggestions and shows them in the list
    suspend fun getSuggestText(activity: SearchOnlineActivity, text: String, url: String) {
        // Up to five history rows that hold the text, then the online suggestions (element 1 of the
        // array that url answers); a failure leaves its part empty.
        val getTextHistory = activity.historyDatabase.findHistory(text)
        val getTextSuggest = SearchLoader.fetchSuggestions(url)

        // History rows are tagged 1 and online suggestions 2, with history first. The adapter
        // update is moved to the main thread, because callers may be on a background dispatcher.
        val suggestList = ArrayList<SuggestItem>()
        suggestList.addAll(getTextHistory.map {
            SuggestItem(it, 1)
        })
        suggestList.addAll(getTextSuggest.map {
            SuggestItem(it, 2)
        })
        withContext(Dispatchers.Main) {
            activity.searchAdapter.setItems(suggestList)
        }
    }

    companion object {
        /**
         * Shared by all instances for as long as the process lives.
         */
        val searchList = ArrayList<Any>()

        fun loadNativeAd(activity: SearchOnlineActivity) {
            // Each ad AdLoader delivers is handed to ActionDispatcher with the activity and the
            // number 7.
            val adLoader = AdLoader.Builder(
                activity,
                "ca-app-pub-0000000000000000/0000000000"
            )
                .forNativeAd(
                    ActionDispatcher(activity, 7)
                )
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
            // One ad for each of the two ad rows.
            adLoader.loadAds(AdRequest.Builder().build(), 2)
        }

        fun loadAtNativeAd(activity: SearchOnlineActivity) {
            val atNativeAd = ATNative(activity, "", null)
            // The listener gets the adapter, so a loaded TopOn ad can be placed into the list.
            // Local extras set the ad size for this activity before the request.
            atNativeAd.setAdListener(PlaylistDbHelper(2, atNativeAd, activity.searchAdapter))
            val adParams = AdsSizeUtils.getLocalExtra(activity)
            atNativeAd.setLocalExtra(adParams)
            atNativeAd.makeAdRequest()
        }

        // Inserts the ad at the first fixed position whose entry is neither empty nor already an ad
        fun insertAdSlots(value: Any?, max: ArrayList<Any?>) {
            // Positions 2 and 13 are tried in order, and at most one ad is inserted per call. With
            // 10 entries, where entry 2 is a track, the ad goes in at index 2 and later entries
            // shift right. If entry 2 is "" or already an ad, index 13 is tried, but 13 ≥ 10, so
            // nothing is added.
            for (j in listOf(2, 13)) {
                if (j < max.size) {
                    if (max[j] == "") {
                        continue
                    }
                    if (max[j] !is NativeAd && max[j] !is com.google.android.gms.ads.nativead.NativeAd) {
                        max.add(j, value)
                        return
                    }
                }
            }
        }
    }

}
