/*
 * Drives the app's screens to check when interstitials, native ad rows, the exit sheet's ad and
 * the update prompts appear. Config flags and the InterstitialAdManager singleton are shared
 * across tests, so defaults() resets them both before and after each one. Most tests go through
 * start(), which launches the app to MainActivity and taps away any welcome ad. From there, page()
 * switches bottom tabs and started() reads which screen a tap opened. The 40-second interstitial
 * gap is driven by rewriting lastShownTime through closedAgo().
 */
package com.ralrelor.fdownloadmusicfree2.ads

import ads.AdConfig
import ads.InterstitialAdManager
import ads.RemoteConfig
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.anythink.core.api.ATSDK
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.ralrelor.fdownloadmusicfree2.ui.PlayerActivity
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment
import com.ralrelor.fdownloadmusicfree2.ui.home.HomeFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.ListFragment
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchOnlineActivity
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.AppPreferences
import mediastore.MediaFolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import player.AppPrefs
import java.io.File

/** The app's own ad logic and update prompts on the ad stand-ins, from its screens. */
@RunWith(RobolectricTestRunner::class)
class AdScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs everything queued on the main looper; clicks and tab changes post work that only takes
     * effect after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs before and after each test so flags set by one test never leak into the next.
     */
    @Before
    @After
    fun defaults() {
        RemoteConfig.settings = AdConfig()
        // Both names then refer to one AdConfig object, so a test that edits settings fields such
        // as useTopOn changes config too.
        RemoteConfig.config = RemoteConfig.settings
        MobileAds.standInFails = false
        ATSDK.standInFails = false
        // Drops the preferences singleton so it is rebuilt for this test's state.
        AppPreferences.instance = null
        InterstitialAdManager.apply {
            interstitialAd = null; atInterstitial = null; atNative = null; nativeAd = null
            adShowing = false; lastShownTime = 0
        }
    }

    /** As if the last interstitial had closed [seconds] ago. */
    private fun closedAgo(seconds: Int) {
        // For example, closedAgo(40) sets lastShownTime to 40 000 ms before now.
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - seconds * 1000L
    }

    /** The full-screen ad a stand-in lays over [activity], if one shows. */
    private fun interstitialOn(activity: Activity): View? {
        val root = activity.window.decorView as ViewGroup
        // The last matching child is the topmost overlay; null means no interstitial is showing.
        return (0 until root.childCount).map { root.getChildAt(it) }.lastOrNull { it is TextView && it.text == "Ad" }
    }

    /** The launcher followed to the main screen, closing the welcome interstitial if one shows. */
    private fun start(): ActivityController<MainActivity> {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS")
        // The lambda gets each launched activity; tapping the overlay closes the welcome ad so the
        // chain goes on to MainActivity.
        return AppLaunch.launch { interstitialOn(it)?.performClick() }
    }

    /**
     * Selecting the item and idling commits the tab's fragment; reified T lets the first fragment
     * of that type be picked, and first throws if none was added.
     */
    private inline fun <reified T> MainActivity.page(item: Int): T {
        findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = item
        idle()
        return supportFragmentManager.fragments.first { it is T } as T
    }

    /**
     * Reading the next started activity also consumes it, so each call sees only starts made since
     * the previous call, or null.
     */
    private fun MainActivity.started(): String? = shadowOf(this).nextStartedActivity?.component?.className

    private val search = SearchOnlineActivity::class.java.name

    /** Fourteen songs in the download folder, known to the media store. */
    private fun songs() {
        // Fourteen songs, named 10 to 23, with durations of it × 1000; register() makes the media
        // store know them.
        val dir = File(MediaFolder.create(), "MusicDownloader").apply { mkdirs() }
        (10..23).forEach { MediaFolder.writeWav(dir, "$it.wav", "Song $it", "Ann", "Album", "Pop", 1, it * 1000L) }
        MediaFolder.register()
    }

    /**
     * Positions holding a native ad from either network, whatever the other rows are.
     */
    private fun List<Any>.adRows() = indices.filter {
        this[it] is com.google.android.gms.ads.nativead.NativeAd || this[it] is com.anythink.nativead.api.NativeAd
    }

    /**
     * A back press on the main screen shows a dialog; its adView container holds the native ad if
     * one is shown.
     */
    private fun exitSheetAd(main: MainActivity): ViewGroup {
        @Suppress("DEPRECATION") main.onBackPressed()
        idle()
        return ShadowDialog.getLatestDialog().findViewById(R.id.adView)
    }

    @Test
    fun theSplashShowsTheWelcomeInterstitialBeforeTheMainScreen() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher's class is used, whatever it is, so this starts at the real entry screen.
        @Suppress("UNCHECKED_CAST") val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
        idle()
        val ad = interstitialOn(splash)!!
        // While the ad is up, the splash starts nothing; only closing it opens the main screen.
        assertNull(shadowOf(splash).nextStartedActivity)
        ad.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // No ad to be had: the main screen opens at once.
        MobileAds.standInFails = true
        val next = Robolectric.buildActivity(splash.javaClass, launcher).setup().get()
        idle()
        assertNull(interstitialOn(next))
        assertEquals(MainActivity::class.java.name, shadowOf(next).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSearchRowShowsAnInterstitialAtMostOncePer40SecondsAndNeverTwiceAtOnce() {
        val main = start().get()
        val row = main.page<HomeFragment>(R.id.item_home).binding.layoutSearchOnline
        // The welcome ad has just closed: search opens at once.
        row.performClick()
        idle()
        assertNull(interstitialOn(main))
        assertEquals(search, main.started())

        // Exactly 40 s elapsed is enough for an ad; the 39 s case below is not, so the boundary is
        // inclusive at 40.
        closedAgo(40)
        val loaded = InterstitialAdManager.interstitialAd
        // The shown ad's paid event goes to the analytics sender as ad revenue.
        val events = java.util.concurrent.LinkedBlockingQueue<String>()
        // A local HTTP server on a free port records each request body, so the ad's paid event can
        // be seen.
        val analytics = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { e -> events.add(e.requestBody.readBytes().decodeToString()); e.sendResponseHeaders(200, -1); e.close() }
            start()
        }
        System.setProperty("analytics.url", "http://127.0.0.1:${analytics.address.port}/")
        row.performClick()
        val ad = interstitialOn(main)!!
        // Polls for up to 5 s per event; a null ends the sequence and first then throws, failing
        // the test if no ad_revenue event came.
        val revenue = generateSequence { events.poll(5, java.util.concurrent.TimeUnit.SECONDS) }.first { "ad_revenue" in it }
        assertTrue("interstitial_home_to_other_screen" in revenue)
        // The property and the server are removed so later tests send nothing to this port.
        System.clearProperty("analytics.url")
        analytics.stop(0)
        assertNull(main.started())
        // A second tap while the ad shows must neither start search nor open another ad.
        row.performClick() // while it shows: nothing more
        idle()
        assertNull(main.started())
        ad.performClick()
        idle()
        assertEquals(search, main.started())
        // A fresh ad is loaded for next time, and within 40 s none shows.
        assertNotSame(loaded, InterstitialAdManager.interstitialAd)
        assertNotNull(InterstitialAdManager.interstitialAd)
        closedAgo(39)
        row.performClick()
        idle()
        assertNull(interstitialOn(main))
        assertEquals(search, main.started())
    }

    @Test
    fun aFailedShowStillOpensTheScreenOnBothNetworks() {
        val main = start().get()
        val row = main.page<HomeFragment>(R.id.item_home).binding.layoutSearchOnline
        closedAgo(40)
        MobileAds.standInFails = true
        row.performClick()
        idle()
        assertEquals(search, main.started())
        assertFalse(InterstitialAdManager.adShowing)

        MobileAds.standInFails = false
        // Edits the shared settings object, which config also refers to.
        RemoteConfig.settings.useTopOn = true
        // An ATSDK interstitial is loaded explicitly here so the next tap has one to try.
        InterstitialAdManager.loadInterstitial(main)
        idle()
        ATSDK.standInFails = true
        row.performClick()
        idle()
        assertEquals(search, main.started())
        assertFalse(InterstitialAdManager.adShowing)
        // With TopOn working, its ad shows first and the screen opens when it closes.
        ATSDK.standInFails = false
        InterstitialAdManager.loadInterstitial(main)
        idle()
        closedAgo(40)
        row.performClick()
        assertNull(main.started())
        // Closing the ATSDK overlay is what starts the search screen.
        interstitialOn(main)!!.performClick()
        assertEquals(search, main.started())
    }

    @Test
    fun nativeAdRowsLandAtTheirPositions() {
        songs()
        val main = start().get()
        // With the fourteen songs, both lists carry ads at positions 2 and 13.
        assertEquals(listOf(2, 13), main.page<DownloadFragment>(R.id.item_download).adapter.displayItems.adRows())
        assertEquals(listOf(2, 13), main.page<ListFragment>(R.id.item_library).adapter.items.adRows())

        val searchScreen = Robolectric.buildActivity(SearchOnlineActivity::class.java).setup().get()
        val results = (0 until 20).map { AudioEntity("$it", "song $it", "album", "/music/$it.mp3") }
        // Twenty results give the same two ad positions, each holding its own ad object.
        searchScreen.showSuggestResults(searchScreen, results, results)
        idle()
        val rows = searchScreen.searchAdapter.items
        assertEquals(listOf(2, 13), rows.adRows())
        assertNotSame(rows[2], rows[13])

        val sheet = exitSheetAd(main)
        assertEquals(View.VISIBLE, sheet.visibility)
        // The exit sheet's container holds exactly one child, the ad view.
        assertEquals(1, sheet.childCount)
        RemoteConfig.settings.useTopOn = true
        // Loads an ATSDK native ad so the next exit sheet shows that network's ad.
        InterstitialAdManager.loadNativeAd(main)
        idle()
        val topOnSheet = exitSheetAd(main)
        assertEquals(View.VISIBLE, topOnSheet.visibility)
        assertEquals(1, topOnSheet.childCount)

        RemoteConfig.settings.useTopOn = false
        // Starts playback of the loaded songs at index 0 so the player screen has a song and shows
        // its ad container.
        AppPrefs.play(loader.AlbumSongLoader.load(app), 0, false)
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        idle()
        val container = player.findViewById<ViewGroup>(R.id.layout_ads_container)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(1, container.childCount)
    }

    @Test
    fun topOnNativeRowsLandAtTheSamePositions() {
        RemoteConfig.settings.useTopOn = true
        // Interstitials off, so only the ATSDK native rows are in play.
        RemoteConfig.settings.isInterAds = false
        songs()
        val main = start().get()
        assertEquals(listOf(2, 13), main.page<DownloadFragment>(R.id.item_download).adapter.displayItems.adRows())
        assertEquals(listOf(2, 13), main.page<ListFragment>(R.id.item_library).adapter.items.adRows())
        AppPrefs.play(loader.AlbumSongLoader.load(app), 0, false)
        val player = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        idle()
        assertEquals(1, player.findViewById<ViewGroup>(R.id.layout_ads_container).childCount)
    }

    @Test
    fun withAdsOffNoAdRowAndNoInterstitial() {
        // Both ad kinds off: no interstitial on the search tap, no ad rows in any list, and an
        // empty exit-sheet container.
        RemoteConfig.settings.isNativeAds = false
        RemoteConfig.settings.isInterAds = false
        songs()
        val main = start().get()
        main.page<HomeFragment>(R.id.item_home).binding.layoutSearchOnline.performClick()
        idle()
        assertNull(interstitialOn(main))
        assertEquals(search, main.started())
        assertEquals(emptyList<Int>(), main.page<DownloadFragment>(R.id.item_download).adapter.displayItems.adRows())
        assertEquals(emptyList<Int>(), main.page<ListFragment>(R.id.item_library).adapter.items.adRows())
        val searchScreen = Robolectric.buildActivity(SearchOnlineActivity::class.java).setup().get()
        val results = (0 until 20).map { AudioEntity("$it", "song $it", "album", "/music/$it.mp3") }
        searchScreen.showSuggestResults(searchScreen, results, results)
        idle()
        assertEquals(emptyList<Int>(), searchScreen.searchAdapter.items.adRows())
        assertEquals(0, exitSheetAd(main).childCount)
    }

    /**
     * Stores a remote-config JSON in default shared preferences; force "1" asks for a forced
     * update, "0" for an optional one.
     */
    private fun remoteUpdate(force: String) = PreferenceManager.getDefaultSharedPreferences(app).edit().putString("remote_config",
        """{"request_update":"1","request_update_force_exit_app":"$force","request_update_text":"A new version is out",
           "request_update_title":"Update","request_update_text_close":"Later","request_update_text_update":"Update now",
           "request_update_url":"https://example.org/app"}""").apply()

    @Test
    fun theRemoteUpdateDialogForcedAndNot() {
        // Interstitials off so launch leads straight to the main screen and its update dialog.
        RemoteConfig.settings.isInterAds = false
        remoteUpdate("0")
        val main = start().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("A new version is out", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        // The optional prompt can be cancelled and offers the "Later" button; its positive button
        // opens the update link.
        assertTrue(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val view: Intent = shadowOf(main).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "https://example.org/app"), listOf(view.action, view.dataString))

        remoteUpdate("1")
        start()
        val forced = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotSame(dialog, forced)
        // The forced prompt hides its negative button and cannot be cancelled.
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        assertFalse(shadowOf(forced).isCancelable)
    }

    @Test
    fun thePlayUpdateListenerLivesAsLongAsTheMainScreenForBothTypes() {
        RemoteConfig.settings.isInterAds = false
        // Counts the app's receivers registered for the in-app install status action.
        fun listeners() = shadowOf(app).registeredReceivers.count {
            it.intentFilter.hasAction("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        }
        // For both showInappUpdate values, launching must register exactly one listener and
        // destroying the screen must remove it.
        for (type in listOf(1, 2)) {
            RemoteConfig.settings.showInappUpdate = type
            val controller = start()
            assertEquals(1, listeners())
            controller.pause().stop().destroy()
            assertEquals(0, listeners())
        }
    }
}
