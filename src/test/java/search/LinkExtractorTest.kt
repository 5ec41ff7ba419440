/*
 * Tests LinkExtractor against a local MusicServer built from a stub catalogue, started before each
 * test and stopped after. Its base URL is set as the system property music.server for that time.
 * Each test passes a Track holding only a page URL and checks what the callback recorded.
 */
package search

import loaders.LinkExtractor
import app.config.GetLinkCallback
import java.io.File
import model.Track
import musicserver.MusicServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkExtractorTest {
    private lateinit var server: MusicServer

    /**
     * Records the callback's outcome: the parsed link JSON on success, or a flag on error. The
     * tests read it as soon as extract returns.
     */
    private class Answer : GetLinkCallback {
        var link: JSONObject? = null
        var failed = false
        override fun onError() { failed = true }
        override fun onSuccess(jsonLink: String, typeOfLink: Boolean, typeOfAudio: String) { link = JSONObject(jsonLink) }
    }

    @Before
    fun startServer() {
        // The catalogue path is relative to the test's working folder.
        server = MusicServer.start(File("stubs/musicserver/catalogue.tsv"))
        System.setProperty("music.server", server.baseUrl)
    }

    @After
    fun stopServer() {
        System.clearProperty("music.server")
        server.stop()
    }

    /** A result without a stream path is resolved from its page, and the handler's pick (webm on a tie) is that link. */
    @Test
    fun resultWithoutStreamIsResolvedFromItsPage() {
        val answer = Answer()
        LinkExtractor.extract(Track().apply { pageUrl = "https://ccmixter.org/files/101" }, answer)
        val links = answer.link!!
        // Expects the page's path under the local server's base URL, with webm's bitrate above
        // m4a's.
        assertEquals(server.baseUrl + "/files/101", links.getJSONObject("best_webm").getString("link"))
        assertTrue(links.getJSONObject("best_webm").getInt("bitrate") > links.getJSONObject("best_m4a").getInt("bitrate"))
    }

    @Test
    fun pageWithoutAudioFails() {
        val answer = Answer()
        // Success is expected to report through onError, leaving link null.
        LinkExtractor.extract(Track().apply { pageUrl = "https://ccmixter.org/files/999" }, answer)
        assertTrue(answer.failed)
    }
}
