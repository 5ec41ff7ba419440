/*
 * Runs the download service against a local HTTP server on a free port. One path serves a whole
 * WAV; another promises the same length, sends 100 bytes and closes. request follows the app's
 * path through startDownload's intent and delivers it to a single service that is kept across
 * requests in a test. awaitDownloads waits for the service's static set of downloading URLs to
 * drain. Each test then checks the download folder, the count of finish broadcasts and the last
 * toast.
 */
package com.valbelor.basemusic.us.shandian.giga.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch.waitFor
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import util.AppUtils
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DownloadManagerServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: HttpServer
    private var service: ServiceController<DownloadManagerService>? = null

    /** A mono 8-bit PCM WAV of 800 samples. */
    private val wav: ByteArray = ByteBuffer.allocate(44 + 800).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(36 + 800); put("WAVEfmt ".toByteArray())
        // Byte rate 8000 and block align 1 suit 8-bit mono; the samples form a sine around 128,
        // the midpoint of unsigned 8-bit PCM, ranging from 68 to 188.
        putInt(16); putShort(1); putShort(1); putInt(8000); putInt(8000); putShort(1); putShort(8)
        put("data".toByteArray()); putInt(800)
        repeat(800) { put((128 + 60 * Math.sin(it / 3.0)).toInt().toByte()) }
    }.array()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/song.wav") { exchange ->
            exchange.sendResponseHeaders(200, wav.size.toLong())
            exchange.responseBody.use { it.write(wav) }
        }
        // Promises the whole song, sends a piece of it and hangs up.
        server.createContext("/cut.wav") { exchange ->
            exchange.sendResponseHeaders(200, wav.size.toLong())
            // Only 100 of the 844 promised bytes are written, so the client sees the stream end
            // early.
            exchange.responseBody.write(wav, 0, 100)
            exchange.responseBody.flush()
            // close can throw when fewer bytes than declared were written, so the failure is
            // swallowed and the handler still returns.
            runCatching { exchange.close() }
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /** What the activities do: the entry point's intent, delivered to the running service. */
    private fun request(path: String, title: String) {
        DownloadManagerService.startDownload(app, url(path), title, UUID.randomUUID().toString(), null, "lyrics")
        val intent = shadowOf(app).nextStartedService
        // The first request builds the service with its intent; later requests reuse it, so a
        // second request meets the download that the first one started.
        val controller = service ?: Robolectric.buildService(DownloadManagerService::class.java, intent).create()
        service = controller
        controller.withIntent(intent).startCommand(0, 1)
    }

    private fun awaitDownloads() {
        // downloadingUrls is static on the service, and the test polls it until every download has
        // left it.
        waitFor { DownloadManagerService.downloadingUrls.isEmpty() }
        assertTrue(DownloadManagerService.downloadingUrls.isEmpty())
    }

    private fun finishBroadcasts() =
        shadowOf(app).broadcastIntents.count { it.action == DownloadManagerService.ACTION_FINISH_DOWNLOAD }

    @Test
    fun downloadLandsInTheFolderAndTheListsAreTold() {
        request("/song.wav", "Test: Song")
        awaitDownloads()
        // The colon in the title becomes an underscore in the file name, and .wav is added.
        val file = File(AppUtils.getDownloadDir(), "Test_ Song.wav")
        assertArrayEquals(wav, file.readBytes())
        assertEquals(1, finishBroadcasts())
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSecondRequestWhileDownloadingOnlyShowsTheToast() {
        request("/song.wav", "Song")
        // Sent while the first URL is still listed, so it only shows a toast; the folder
        // afterwards holds a single file.
        request("/song.wav", "Song")
        assertEquals("The song is downloading, please wait", ShadowToast.getTextOfLatestToast())
        awaitDownloads()
        assertEquals(listOf("Song.wav"), AppUtils.getDownloadDir().list()!!.toList())
    }

    @Test
    fun aFailedDownloadLeavesNothingBehind() {
        request("/cut.wav", "Song")
        awaitDownloads()
        // The short body counts as a failure: no partial file is kept and no finish broadcast is
        // sent.
        assertFalse(AppUtils.getDownloadDir().list()!!.any())
        assertEquals(0, finishBroadcasts())
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
    }
}
