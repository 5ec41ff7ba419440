package com.ralrelor.fdownloadmusicfree2.ui.setting

import android.content.Context
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatDelegate
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.valbelor.basemusic.utils.AppPreferences

/**
 * The chosen night mode, kept under `general_theme`. -1 (MODE_NIGHT_FOLLOW_SYSTEM) until a theme
 * is chosen.
 */
object AppThemeHelpers {
    private const val KEY_THEME = "general_theme"

    fun getDefaultTheme(context: Context): Int =
        PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_THEME, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Saves the mode; the main screen recreates with it, keeping its services running. */
    fun saveThemeSetting(context: Context, mode: Int) {
        AppPreferences.getInstance(context).prefs.edit().putInt(KEY_THEME, mode).apply()
        MainActivity.shouldRecreate = true
    }
}
