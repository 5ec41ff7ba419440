/*
 * Checks the online search pieces directly against a local stub music server, without opening any
 * screen. Each test starts the server from the catalogue file and publishes its base URL in the
 * music.server system property, then removes both afterwards. The search test runs a SearchTask on
 * a worker thread and blocks on a latch until the Results callback receives the tracks. The
 * history test writes rows through one HistoryDatabase and reads them through a second one.
 */
package com.ralrelor.fdownloadmusicfree2.search

import android.os.AsyncTask
import androidx.test.core.app.ApplicationProvider
import app.config.SearchCallback
import app.config.SearchTask
import java.io.File
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import loaders.SearchLoader
import model.Track
import musicserver.MusicServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.HistoryDatabase

@RunWith(RobolectricTestRunner::class)
class OnlineSearchTest {
    private lateinit var server: MusicServer

    /** Receives one search's results, as the search screen's callback does. */
    private class Results : SearchCallback {
        /**
         * Counted down once, by the first onResults call, which releases the test's await; a later
         * call finds the count already at zero and does nothing.
         */
        val done = CountDownLatch(1)
        var tracks: List<Track> = emptyList()
        override fun onResults(results: ArrayList<Any?>, pageToken: String?) {
            // Every result must be a Track, or this cast throws a ClassCastException.
            tracks = results.map { it as Track }
            done.countDown()
        }
    }

    @Before
    fun startServer() {
        server = MusicServer.start(File("stubs/musicserver/catalogue.tsv"))
        // Set before any search runs and cleared in stopServer, so the property never outlives
        // this test's server.
        System.setProperty("music.server", server.baseUrl)
    }

    @After
    fun stopServer() {
        System.clearProperty("music.server")
        server.stop()
    }

    /**
     * Opens the stream URL and reads at most four bytes; a shorter body gives a shorter string and
     * fails the comparison.
     */
    private fun audioHeader(url: String) = String(URL(url).openStream().use { it.readNBytes(4) })

    @Test
    fun freemusicarchiveKindScrapesTheSearchPage() {
        val results = Results()
        // SearchLoader.callback is static, so each test that searches sets its own Results before
        // starting the task.
        SearchLoader.callback = results
        // Runs on AsyncTask's thread pool rather than the main looper, so the await below can
        // block the test thread while the search runs.
        SearchTask<Any?, Any?, Any?>(SearchLoader(2), "ada lane", ArrayList<Any>(), 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        // await returns false after ten seconds without a result, which fails the test instead of
        // letting it hang.
        assertTrue(results.done.await(10, TimeUnit.SECONDS))
        val found = results.tracks
        assertEquals(listOf("Morning Rain", "City Lights"), found.map { it.title })
        assertEquals(listOf("Ada Lane", "Ada Lane"), found.map { it.artist })
        assertEquals(listOf("101", "103"), found.map { it.trackId })
        assertEquals(listOf(95L, 201L), found.map { it.duration })
        // A WAV file begins with the four ASCII bytes RIFF, so this proves the first track's
        // stream URL serves audio from the stub server.
        assertEquals("RIFF", audioHeader(found[0].streamUrl))
    }

    @Test
    fun historyIsKeptAndAtMostFiveRowsMatch() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val first = HistoryDatabase(context)
        listOf("rock 1", "rock 2", "jazz", "Rock 3", "rock 4", "hard rock", "rock 5").forEach { first.insertHistory(it) }
        // Closing first and reading through a new instance shows that the rows were stored, not
        // just held in the object.
        first.close()
        // Of the seven rows, six contain rock in some letter case; the expected list keeps the
        // first five in insertion order, so the query is matched trimmed and case-insensitively
        // and rock 5 is cut by the limit.
        val found = HistoryDatabase(context).findHistory(" ROCK ")
        assertEquals(listOf("rock 1", "rock 2", "Rock 3", "rock 4", "hard rock"), found)
    }

    @Test
    fun suggestionsAreElementOneOfTheAnswer() {
        // An answer that is no such array gives no suggestions; SearchOnlineScreenTest shows element 1 of a real one.
        assertEquals(emptyList<String>(), SearchLoader.fetchSuggestions(server.baseUrl + "/files/999"))
    }
}
