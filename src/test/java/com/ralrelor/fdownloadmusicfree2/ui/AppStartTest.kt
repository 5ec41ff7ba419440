/*
 * Runs the real start of the app on Robolectric with native graphics: the launcher activity,
 * followed to the main screen. start has launch hand over the splash activity and checks that it
 * finishes, then each test drives the main screen. One test checks Home is the resumed first page,
 * and can save a screenshot; another walks the bottom nav and the library's tabs; a third checks
 * the back-press exit sheet. Each test turns isInterAds off, and the ad settings are replaced by a
 * fresh AdConfig afterwards. ExitTrap installs itself as the security manager for the exit click,
 * so System.exit throws instead of ending the test JVM.
 */
package com.ralrelor.fdownloadmusicfree2.ui

import ads.AdConfig
import ads.RemoteConfig
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app as a person opens it: the launcher, then the main screen. With -Dscreenshot=FILE the
 * first test also writes a PNG of the main screen (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun defaults() {
        RemoteConfig.settings = AdConfig()
        RemoteConfig.config = RemoteConfig.settings
    }

    /** Launches the manifest's launcher activity and follows it to the main screen. */
    private fun start(): MainActivity {
        var splash: Activity? = null
        // The splash is captured by launch's atSplash hook; by the time launch returns the main
        // screen, the splash must be finishing.
        return AppLaunch.launch { splash = it }.get().also { assertTrue(splash!!.isFinishing) }
    }

    @Test
    fun theStartReachesTheMainScreenOnHome() {
        RemoteConfig.settings.isInterAds = false
        val main = start()
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(0, pager.currentItem)
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed })
        // Runs only when the screenshot system property is set; otherwise the test stops at the
        // Home checks.
        System.getProperty("screenshot")?.let { path ->
            val root = main.window.decorView.rootView
            // createBitmap rejects a zero width or height, so a root not yet laid out still gives
            // a 1 by 1 bitmap.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun theBottomNavSwitchesPagesAndLibraryShowsItsSubTabs() {
        RemoteConfig.settings.isInterAds = false
        val main = start()
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        val header = main.findViewById<View>(R.id.layout_header)
        // Each nav item is paired with the pager index it must show; the list ends on Home, so the
        // screen finishes where it began.
        for ((item, page) in listOf(R.id.item_download to 1, R.id.item_library to 2, R.id.item_setting to 3, R.id.item_home to 0)) {
            nav.selectedItemId = item
            idle()
            assertEquals(page, pager.currentItem)
            // The header is expected only on pages 0 and 3, Home and Settings.
            assertEquals(page == 0 || page == 3, header.visibility == View.VISIBLE)
        }
        nav.selectedItemId = R.id.item_library
        idle()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout_library)
        // The library shows one tab per page of its pager.
        assertEquals(main.findViewById<ViewPager2>(R.id.viewpager_library).adapter!!.itemCount, tabs.tabCount)
    }

    @Test
    fun backOpensTheExitSheetWhoseButtonsCloseItOrLeave() {
        RemoteConfig.settings.isInterAds = false
        val main = start()
        // onBackPressed is deprecated but still runs the activity's back handling, which opens the
        // exit sheet.
        @Suppress("DEPRECATION") main.onBackPressed()
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.text_cancel)!!.performClick()
        assertFalse(sheet.isShowing)

        @Suppress("DEPRECATION") main.onBackPressed()
        idle()
        val again = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Exit ends the process after finishing; the test stops that last step.
        val exits = ExitTrap()
        // The click's System.exit throws Exit, which ends performClick and is caught here; finally
        // puts back the previous security manager even if something else is thrown.
        try {
            again.findViewById<View>(R.id.text_exit)!!.performClick()
        } catch (_: ExitTrap.Exit) {
        } finally {
            exits.release()
        }
        assertTrue(main.isFinishing)
        // called shows that exit was really attempted, not just that the activity finished.
        assertTrue(exits.called)
    }

    /** Turns System.exit into an exception for the length of one click. */
    @Suppress("DEPRECATION", "removal")
    private class ExitTrap : SecurityManager() {
        class Exit : SecurityException()
        /**
         * Declared before the init block, so the previous manager is saved before this one
         * replaces it.
         */
        private val before = System.getSecurityManager()
        var called = false
        init { System.setSecurityManager(this) }
        /**
         * Left empty so every other permission check passes while the trap is installed; only exit
         * is refused.
         */
        override fun checkPermission(perm: java.security.Permission) {}
        /**
         * The flag is set before the throw, so the test can read it after catching Exit.
         */
        override fun checkExit(status: Int) { called = true; throw Exit() }
        fun release() = System.setSecurityManager(before)
    }
}
