/*
 * Tests the Home and Settings tabs from a launched main screen: each row's target activity, store
 * intents, dialogs, the language choice and the theme picker. Each test reaches a tab by selecting
 * its bottom-nav item and taking the fragment of the right type, and checks what was started
 * through Robolectric's record of started activities. Before each test the preferences singleton
 * and the ad flag are reset, and so is AppCompat's list of live activity delegates, because a
 * night mode or locale change recreates every activity on that list. After each test the defaults
 * are restored: the ad settings, the follow-system night mode, the recreate flag and the
 * preferences singleton.
 */
package com.ralrelor.fdownloadmusicfree2.setting

import ads.AdConfig
import ads.RemoteConfig
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.callbacks.AudioActionDialog
import app.callbacks.SleepTimerDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralrelor.fdownloadmusicfree2.MyApplication
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.ralrelor.fdownloadmusicfree2.ui.PrivacyActivity
import com.ralrelor.fdownloadmusicfree2.ui.home.HomeFragment
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchOnlineActivity
import com.ralrelor.fdownloadmusicfree2.ui.setting.AppThemeActivity
import com.ralrelor.fdownloadmusicfree2.ui.setting.SettingFragment
import com.valbelor.basemusic.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import util.AppUtils

/** The Home and Settings tabs' rows, the language dialog and the theme picker, from the main screen. */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The store page URL for this app's package; rating and sharing are both expected to use it.
     */
    private val storeLink = "https://play.google.com/store/apps/details?id=" + app.packageName

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun adsOff() {
        // A null instance makes the next getInstance build a new one, so values saved in an
        // earlier test are read afresh.
        AppPreferences.instance = null
        RemoteConfig.settings.isInterAds = false
        // Activities that earlier tests in this process left open would be recreated on a night
        // mode change too: they are no part of this run.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").run {
            // The field is private and static, so it must be made accessible and is read with a
            // null receiver.
            isAccessible = true
            (get(null) as MutableCollection<*>).clear()
        }
    }

    @After
    fun defaults() {
        RemoteConfig.settings = AdConfig()
        RemoteConfig.config = RemoteConfig.settings
        // Night mode is process-wide in AppCompat, so a test that changes it must not leave it set
        // for the next one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        MainActivity.shouldRecreate = false
        AppPreferences.instance = null
    }

    private fun start(): ActivityController<MainActivity> = AppLaunch.launch()

    private inline fun <reified T> MainActivity.page(item: Int): T {
        findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = item
        idle()
        // reified T makes the is check possible at run time; first throws NoSuchElementException
        // if no fragment of that type is attached.
        return supportFragmentManager.fragments.first { it is T } as T
    }

    private fun MainActivity.started(): Intent = shadowOf(this).nextStartedActivity

    private fun RecyclerView.row(position: Int): View {
        // Measured AT_MOST rather than EXACTLY, then laid out to the measured height, so a list
        // inside a dialog wraps its rows.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun homeRowsOpenSearchRateTheSleepTimerAndPrivacy() {
        val main = start().get()
        val home = main.page<HomeFragment>(R.id.item_home).binding
        home.layoutSearchOnline.performClick()
        assertEquals(SearchOnlineActivity::class.java.name, main.started().component!!.className)
        // No Play Store here: the review request fails and the store page opens instead.
        home.layoutRateApp.performClick()
        idle()
        val store = main.started()
        // Action and URL are compared as one list, so a failure shows both values together.
        assertEquals(listOf(Intent.ACTION_VIEW, storeLink), listOf(store.action, store.dataString))
        home.layoutSleepTimer.performClick()
        // Both conditions sit in one assertTrue: the latest dialog must be a SleepTimerDialog and
        // must be showing.
        assertTrue(ShadowDialog.getLatestDialog() is SleepTimerDialog && ShadowDialog.getLatestDialog().isShowing)
        home.layoutPrivacy.performClick()
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, main.started()).setup().get()
        // The privacy screen loads this URL into its web view.
        assertEquals("https://policy.example/privacy.html", shadowOf(privacy.binding.webview).lastLoadedUrl)
        privacy.binding.imageBack.performClick()
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun settingsShowsPathVersionLanguageAndItsRowsDoTheirJobs() {
        val main = start().get()
        val setting = main.page<SettingFragment>(R.id.item_setting).binding
        assertEquals(AppUtils.getDownloadDir().path, setting.textDownloadPath.text.toString())
        // The version text is expected with a leading space.
        assertEquals(" 1.0", setting.textVersion.text.toString())
        assertEquals(app.getString(R.string.default_language), setting.textSubLanguage.text.toString())

        setting.layoutTheme.performClick()
        assertEquals(AppThemeActivity::class.java.name, main.started().component!!.className)
        setting.layoutRateApp.performClick()
        idle()
        assertEquals(storeLink, main.started().dataString)
        setting.layoutPrivacy.performClick()
        assertEquals(PrivacyActivity::class.java.name, main.started().component!!.className)
        setting.layoutShare.performClick()
        val chooser = main.started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra with only a key is deprecated, but it still returns the chooser's
        // wrapped send intent.
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", storeLink), listOf(share.action, share.type, share.getStringExtra(Intent.EXTRA_TEXT)))
    }

    @Test
    fun aChosenLanguageIsSavedAndItsLabelShows() {
        val controller = start()
        val setting = controller.get().page<SettingFragment>(R.id.item_setting).binding
        setting.layoutLanguage.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AudioActionDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<RecyclerView>(R.id.recycler_language).row(2).performClick() // Español
        dialog.findViewById<View>(R.id.text_cancel).performClick()
        // Cancel saves nothing, so the read falls back to the default empty string.
        assertEquals("", AppPreferences.getInstance(app).prefs.getString("KEY_LANGUAGE", ""))

        setting.layoutLanguage.performClick()
        idle()
        val again = ShadowDialog.getLatestDialog() as AudioActionDialog
        again.findViewById<RecyclerView>(R.id.recycler_language).row(2).performClick()
        again.findViewById<View>(R.id.text_ok).performClick()
        assertFalse(again.isShowing)
        assertEquals("es", AppPreferences.getInstance(app).prefs.getString("KEY_LANGUAGE", ""))
        // Besides saving the language, OK also sets AppCompat's application locales.
        assertEquals("es", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // The new locale recreates the screen, and the label follows.
        controller.recreate()
        idle()
        // After recreation the label is read from the new activity's Settings fragment.
        assertEquals("Español", controller.get().page<SettingFragment>(R.id.item_setting).binding.textSubLanguage.text.toString())
    }

    @Test
    fun anAppliedThemeSetsTheNightModeRecreatesTheMainScreenAndSurvivesARestart() {
        val controller = start()
        val main = controller.get()
        main.page<SettingFragment>(R.id.item_setting).binding.layoutTheme.performClick()
        val picker = Robolectric.buildActivity(AppThemeActivity::class.java, main.started()).setup().get()
        // Nothing saved yet: System is the theme in use, and Apply is off.
        assertEquals(app.getString(R.string.using), picker.binding.text.text.toString())
        // Apply is not clickable while the selected row is the theme already in use.
        assertFalse(picker.binding.layoutApply.isClickable)
        picker.binding.recyclerViewApptheme.row(0).performClick() // Dark
        assertEquals(app.getString(R.string.apply), picker.binding.text.text.toString())
        assertTrue(picker.binding.layoutApply.isClickable)
        picker.binding.layoutApply.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The chosen mode is also stored under general_theme; -1 is only the default returned when
        // the key is missing.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppPreferences.getInstance(app).prefs.getInt("general_theme", -1))

        // The main screen recreates once with it.
        idle()
        // After idling, controller.get() returns the new instance created by the recreation.
        assertNotSame(main, controller.get())
        // The flag is false again once the recreation has happened.
        assertFalse(MainActivity.shouldRecreate)

        // A restart: the saved mode is the night mode again, and the picker shows it in use.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        (app as MyApplication).onCreate()
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(View.VISIBLE, restarted.binding.view.visibility)
        val again = Robolectric.buildActivity(AppThemeActivity::class.java).setup().get()
        // With Dark saved, the new picker shows the using text again.
        assertEquals(app.getString(R.string.using), again.binding.text.text.toString())
    }
}
