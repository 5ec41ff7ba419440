/*
 * Tests the Downloaded tab end to end against a local music server. Each test starts a server from
 * a catalogue file, turns interstitials off, drops the preferences singleton and creates an empty
 * media folder; tearDown stops the server and restores a fresh AdConfig. openTab() launches to the
 * main screen, switches to the tab and waits for its first refresh to end. download() runs the
 * activity's download call and then the download service itself. Background work is awaited with
 * waitFor polling instead of fixed delays.
 */
package com.ralrelor.fdownloadmusicfree2.download

import ads.AdConfig
import ads.RemoteConfig
import android.app.Application
import android.content.ContentValues
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.callbacks.SongSortSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch.waitFor
import com.ralrelor.fdownloadmusicfree2.ui.library.AudioMoreDialog
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.ralrelor.fdownloadmusicfree2.ui.SongsScreen
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.us.shandian.giga.service.DownloadManagerService
import com.valbelor.basemusic.utils.AppPreferences
import mediastore.MediaFolder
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
import org.robolectric.shadows.ShadowDialog
import player.AppPrefs
import util.AppUtils
import java.io.File
import java.util.UUID

/** The main screen's Downloaded tab: the songs in the download folder. */
@RunWith(RobolectricTestRunner::class)
class DownloadTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: MusicServer
    private lateinit var music: File

    @Before
    fun setUp() {
        // A new server per test, stopped in tearDown.
        server = MusicServer.start(File("stubs/musicserver/catalogue.tsv"))
        // Interstitials off so launch goes straight to the main screen.
        RemoteConfig.settings.isInterAds = false
        AppPreferences.instance = null
        music = MediaFolder.create()
    }

    @After
    fun tearDown() {
        server.stop()
        RemoteConfig.settings = AdConfig()
        RemoteConfig.config = RemoteConfig.settings
        AppPrefs.musicService = null
    }

    private fun openTab(): Pair<MainActivity, DownloadFragment> {
        val main = AppLaunch.launch().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.item_download
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        // The tab loads in the background; the list is only read once the refresh spinner has
        // stopped.
        waitFor { !tab.binding.layoutRefresh.isRefreshing }
        // Clears services started during launch, so download() reads only the download service it
        // starts itself.
        shadowOf(app).clearStartedServices()
        return main to tab
    }

    /**
     * Only song rows count; ad rows are skipped.
     */
    private fun titles(tab: DownloadFragment) = tab.adapter.displayItems.filterIsInstance<AudioEntity>().map { it.title }

    /** The activity's download call, carried out by the download service. */
    private fun download(main: MainActivity, path: String, title: String) {
        // A random id per call so two downloads never share one.
        main.startDownload(server.baseUrl + path, title, UUID.randomUUID().toString(), null, null)
        // Builds the service from the intent the activity started and runs it with flags 0 and
        // start id 1.
        Robolectric.buildService(DownloadManagerService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // An empty downloadingUrls means every queued download has finished or failed.
        waitFor { DownloadManagerService.downloadingUrls.isEmpty() }
    }

    @Test
    fun aDownloadIsListedAfterTheBroadcastAndAFailedOneLeavesNothing() {
        MediaFolder.register()
        val (main, tab) = openTab()
        assertEquals(View.VISIBLE, tab.binding.layoutEmpty.root.visibility)
        // This download is expected to fail and must leave the download directory empty.
        download(main, "/files/999.wav", "Gone")
        assertEquals(emptyList<String>(), AppUtils.getDownloadDir().list()?.toList().orEmpty())
        download(main, "/files/105.wav", "Night Drive")
        // The new song shows up only after the download broadcast reaches the tab, so this waits
        // for it.
        waitFor { titles(tab) == listOf("Night Drive") }
        assertEquals(View.GONE, tab.binding.layoutEmpty.root.visibility)
        assertEquals(listOf("Night Drive.wav"), AppUtils.getDownloadDir().list()!!.toList())
        // The row's "more" button opens the song's sheet.
        val list = tab.binding.recyclerViewList.apply { with(SongsScreen) { layOut() } }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.more).performClick()
        assertTrue((ShadowDialog.getLatestDialog() as AudioMoreDialog).isShowing)
    }

    @Test
    fun theBoxFiltersTheSortSheetReordersAndPullingRefreshes() {
        val folder = File(music, AppUtils.downloadDirName()).apply { mkdirs() }
        listOf("Blue", "Apple", "Cloud").forEach { MediaFolder.writeWav(folder, "$it.wav", it, "Ann", "One", "", 1, 1000) }
        // A song outside the download folder is not listed.
        MediaFolder.writeWav(music, "elsewhere.wav", "Elsewhere", "Ann", "One", "", 1, 1000)
        MediaFolder.register()
        // Title ascending is saved before the tab opens, so the first list is alphabetical.
        AppPreferences.getInstance(app).saveSongSortOrder("title ASC")
        val (_, tab) = openTab()
        assertEquals(listOf("Apple", "Blue", "Cloud"), titles(tab))

        // The filter ignores case: "BL" matches only "Blue", not "Apple" or "Cloud".
        tab.binding.editTextSearch.setText("BL")
        waitFor { titles(tab) == listOf("Blue") }
        tab.binding.imageClearText.performClick()
        waitFor { titles(tab) == listOf("Apple", "Blue", "Cloud") }

        tab.binding.imageSort.performClick()
        (ShadowDialog.getLatestDialog() as SongSortSheet).getSortBinding().layoutTitle.performClick()
        waitFor { titles(tab) == listOf("Cloud", "Blue", "Apple") }

        val dawn = MediaFolder.writeWav(folder, "dawn.wav", "Dawn", "Ann", "One", "", 1, 1000)
        // The new file is inserted into the media store directly, so the list changes only after a
        // refresh.
        app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.Audio.Media.DATA, dawn.path) })
        // Reads SwipeRefreshLayout's private listener and calls it, doing what a pull gesture
        // does.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(tab.binding.layoutRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // In descending order, "Dawn" lands before "Cloud".
        waitFor { titles(tab) == listOf("Dawn", "Cloud", "Blue", "Apple") }
    }

    @Test
    fun scrollingDownHidesTheToolbarAndTheTopButtonScrollsBack() {
        val folder = File(music, AppUtils.downloadDirName()).apply { mkdirs() }
        (10..29).forEach { MediaFolder.writeWav(folder, "$it.wav", "Song $it", "Ann", "One", "", 1, 1000) }
        MediaFolder.register()
        val (_, tab) = openTab()
        val list = tab.binding.recyclerViewList
        val lay = {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 400)
        }
        lay()
        // Scrolling down hides the toolbar and shows the top button; scrolling 50 px back up shows
        // the toolbar again.
        list.scrollBy(0, 3000)
        assertEquals(View.GONE, tab.binding.layoutToolbar.visibility)
        assertEquals(View.VISIBLE, tab.binding.imageScrollToTop.visibility)
        list.scrollBy(0, -50)
        assertEquals(View.VISIBLE, tab.binding.layoutToolbar.visibility)
        tab.binding.imageScrollToTop.performClick()
        // The top button's scroll takes effect on the next layout, after which the button hides.
        lay()
        assertEquals(View.GONE, tab.binding.imageScrollToTop.visibility)
    }
}
