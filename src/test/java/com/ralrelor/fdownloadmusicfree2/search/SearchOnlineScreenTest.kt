/*
 * Drives the online search screen end to end on Robolectric, against the stub music server and
 * with the music service bound. openSearch opens it through Home's row, as a person would, and
 * search types a query, taps the button and waits until the progress bar is gone. The tests check
 * suggestions, results and the empty state, history, playback, download and paging. Shared static
 * state is reset around each test: the server property, the ad settings, the search list, the
 * bound service and the script globals. The paging test replaces the script engine's globals with
 * two recording functions that feed pages through the callback.
 */
package com.ralrelor.fdownloadmusicfree2.search

import ads.AdConfig
import ads.RemoteConfig
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch.waitFor
import com.ralrelor.fdownloadmusicfree2.ui.PlayerActivity
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchOnlineActivity
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.us.shandian.giga.service.DownloadManagerService
import musicserver.MusicServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import player.AppPrefs
import suggest.SuggestItem
import support.HistoryDatabase
import util.AppUtils
import java.io.File
import com.videoapps.lib.LuaCallback
import lua.LuaEngine as Lua
import model.Track
import org.luaj.vm2.Globals
import org.luaj.vm2.LuaValue
import org.luaj.vm2.lib.OneArgFunction
import org.luaj.vm2.lib.TwoArgFunction

/** The online search screen as a person reaches it: Home's "search online" row. */
@RunWith(RobolectricTestRunner::class)
class SearchOnlineScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: MusicServer

    @Before
    fun startServer() {
        server = MusicServer.start(File("stubs/musicserver/catalogue.tsv"))
        System.setProperty("music.server", server.baseUrl)
        RemoteConfig.settings.isInterAds = false
        // searchList is a static list on the activity, so entries from an earlier test would
        // otherwise show up in this one.
        SearchOnlineActivity.searchList.clear()
    }

    @After
    fun stopServer() {
        System.clearProperty("music.server")
        server.stop()
        // Puts back a fresh AdConfig and points config at the same object, which undoes the
        // isInterAds change made before the test.
        RemoteConfig.settings = AdConfig()
        RemoteConfig.config = RemoteConfig.settings
        AppPrefs.musicService = null
        // Drops the globals that the paging test installs, so other tests do not reach its
        // recording functions.
        Lua.globals = null
    }

    /** The main screen with the music service bound, then Home's row to the search screen. */
    private fun openSearch(): SearchOnlineActivity {
        val main = AppLaunch.launch().get()
        // Home's row is tapped only after the service is bound; waitFor fails with "timed out" if
        // binding never happens.
        waitFor { AppPrefs.musicService != null }
        // Clears the services recorded during launch, so nextStartedService later returns a
        // service that this test started.
        shadowOf(app).clearStartedServices()
        main.findViewById<View>(R.id.layout_search_online).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SearchOnlineActivity::class.java.name, next.component!!.className)
        // The activity is built with the captured intent, so it gets the same extras Home sent.
        return Robolectric.buildActivity(SearchOnlineActivity::class.java, next).setup().get()
    }

    private fun SearchOnlineActivity.search(query: String) {
        binding.editTextSearch.setText(query)
        binding.searchButton.performClick()
        // The bar going to GONE marks the end of the search, whether it found matches or none.
        waitFor { binding.progressSearching.visibility == View.GONE }
    }

    /**
     * The adapter also holds suggestion rows; only AudioEntity items are song results.
     */
    private fun SearchOnlineActivity.songs() = searchAdapter.items.filterIsInstance<AudioEntity>().map { it.title }

    /** The list's row at position, laid out. */
    private fun SearchOnlineActivity.row(position: Int): View {
        val list = binding.recyclerViewList
        // A RecyclerView creates view holders only for rows it has laid out; without this measure
        // and layout the lookup returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun typingSuggestsHistoryThenOnlineAndARowSearches() {
        // Only rain dance contains the typed text, so jazz shows that non-matching history rows
        // are left out.
        HistoryDatabase(app).apply { insertHistory("rain dance"); insertHistory("jazz"); close() }
        val screen = openSearch()
        screen.binding.editTextSearch.setText("rain")
        // The history match is listed before the two online suggestions.
        waitFor { screen.searchAdapter.items.size == 3 }
        assertEquals(listOf(SuggestItem("rain dance", 1), SuggestItem("morning rain", 2), SuggestItem("rain on the river", 2)),
            screen.searchAdapter.items)
        // The icon only fills the box; the row runs the search.
        screen.row(1).findViewById<View>(R.id.image_get_suggest).performClick()
        assertEquals("morning rain", screen.binding.editTextSearch.text.toString())
        // Tapping the whole row searches for its text, and that query matches a single song.
        screen.row(2).performClick()
        waitFor { screen.songs() == listOf("Rain on the River") }
    }

    @Test
    fun searchShowsTheMatchesOrTheEmptyStateAndKeepsEachQuery() {
        val screen = openSearch()
        screen.search("rain")
        assertEquals(listOf("Morning Rain", "Rain on the River"), screen.songs())
        assertEquals(View.VISIBLE, screen.binding.recyclerViewList.visibility)
        assertEquals(View.GONE, screen.binding.emptyLayout.root.visibility)
        // The keyboard's search action, with no match.
        screen.binding.editTextSearch.setText("no such song")
        // Calls the editor action directly with IME_ACTION_SEARCH, the same path the keyboard's
        // search key takes.
        screen.binding.editTextSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { screen.binding.emptyLayout.root.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), screen.songs())
        // Both queries stay in history, for the next visit to the screen.
        screen.finish()
        assertEquals(listOf("rain", "no such song"), HistoryDatabase(app).findHistory(""))
    }

    @Test
    fun aResultPlaysThroughTheQueueAndThePlayerCanDownloadIt() {
        val screen = openSearch()
        screen.search("city")
        screen.row(0).performClick()
        // Only the tapped result goes into the queue, at index 0.
        assertEquals(listOf("City Lights"), AppPrefs.getPlayingQueue().map { it.title })
        assertEquals(0, AppPrefs.getCurrentIndex())
        // The player's download button fetches the playing song.
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        // The test expects the click to start a service whose EXTRA_URL is the path of the song
        // now playing.
        player.findViewById<View>(R.id.image_favourite).performClick()
        val intent = shadowOf(app).nextStartedService
        assertEquals(AppPrefs.currentSong().path, intent.getStringExtra(DownloadManagerService.EXTRA_URL))
    }

    @Test
    fun aResultDownloadsIntoTheFolderAndASecondTapOnlyToasts() {
        val screen = openSearch()
        screen.search("desert")
        screen.row(0).findViewById<View>(R.id.image_download).performClick()
        val intent = shadowOf(app).nextStartedService
        // Creates the download service from the captured intent and calls onStartCommand with
        // flags 0 and start id 1, so the download really runs in this test.
        Robolectric.buildService(DownloadManagerService::class.java, intent).create().startCommand(0, 1)
        // Until the main looper runs, the URL is still in progress.
        screen.row(0).findViewById<View>(R.id.image_download).performClick()
        assertEquals(app.getString(R.string.the_song_is_downloading_please_wait), ShadowToast.getTextOfLatestToast())
        // The download counts as finished when no URL is left in the static downloadingUrls set.
        waitFor { DownloadManagerService.downloadingUrls.isEmpty() }
        // walk also descends into subfolders, so this asserts that the whole download tree holds
        // exactly one file.
        assertEquals(listOf("Desert Wind.wav"), AppUtils.getDownloadDir().walk().filter { it.isFile }.map { it.name }.toList())
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == DownloadManagerService.ACTION_FINISH_DOWNLOAD })
    }

    /** One result page, as the search script hands it to the screen. */
    private fun page(title: String, token: String?) = LuaCallback.searchCallback.onResults(
        arrayListOf(Track().apply { this.title = title; streamUrl = server.baseUrl + "/files/101.wav" }), token)

    @Test
    fun aPageTokenLoadsTheNextPageWhenTheListEndIsInView() {
        // A config that turns the script search on, and the script's two calls in place of the hidden one.
        app.getSharedPreferences("LIB_LUA_PREFS", 0).edit().putString("strConfig", """{"ym":"1","usingSearchWebClient":""}""").commit()
        val calls = mutableListOf<String>()
        Lua.globals = Globals().apply {
            set("search", object : OneArgFunction() {
                // Records the query it receives and returns NIL; the results reach the screen only
                // through page.
                override fun call(query: LuaValue): LuaValue { calls += query.tojstring(); page("Page One", "p2"); return NIL }
            })
            set("getNextPage", object : TwoArgFunction() {
                override fun call(query: LuaValue, token: LuaValue): LuaValue { calls += token.tojstring(); page("Page Two", null); return NIL }
            })
        }
        val screen = openSearch()
        // One short page leaves the list's end in view, which asks for the next one.
        screen.search("tide")
        waitFor { screen.songs() == listOf("Page One", "Page Two") }
        // The last page gave no token: no further page is asked for.
        screen.row(0)
        shadowOf(Looper.getMainLooper()).idle()
        // The script gets the typed query with " music" added, then the first page's token, and
        // nothing more after the tokenless page.
        assertEquals(listOf("tide music", "p2"), calls)
        assertEquals(View.GONE, screen.binding.progressLoadMore.visibility)
    }
}
