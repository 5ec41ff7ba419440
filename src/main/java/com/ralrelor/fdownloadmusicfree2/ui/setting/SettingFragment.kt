/*
 * Builds the settings screen. It shows the download directory path and the installed version name.
 * Each settings row forwards its click to a new SettingClickListener built with that row's index.
 * The language label comes from matching the KEY_LANGUAGE preference against a fixed list of
 * codes. That lookup runs when the view is created and again on every resume.
 */
package com.ralrelor.fdownloadmusicfree2.ui.setting

import app.settings.ui.SettingClickListener
import android.os.Bundle
import android.view.View
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseFragment
import com.valbelor.basemusic.utils.AppPreferences
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentSettingBinding
import suggest.LanguageItem
import util.AppUtils

class SettingFragment : BaseFragment<FragmentSettingBinding>({ FragmentSettingBinding.inflate(it) }) {

    // The first entry's code is the one the language dialog saves for the default language and
    // the fallback read when KEY_LANGUAGE is absent, so the default-language label shows until
    // another language is chosen.
    fun getLanguages(): ArrayList<LanguageItem> {
        val languages = ArrayList<LanguageItem>()
        languages.add(
            LanguageItem(
                "en",
                getString(R.string.default_language)
            )
        )
        languages.add(LanguageItem("ar", "\u0639\u0631\u0628\u064a"))
        languages.add(LanguageItem("es", "Español"))
        languages.add(LanguageItem("fr", "Français"))
        languages.add(LanguageItem("pt", "Português"))
        return languages
    }

    // The label is refreshed on every resume so a language picked in the language dialog shows
    // once it is dismissed.
    override fun onResume() {
        super.onResume()
        val prefs = AppPreferences.getInstance(requireContext())
        val currentLangCode = prefs.prefs.getString("KEY_LANGUAGE", "en")
        val listLanguage= getLanguages()
        // If the stored code matches no entry, the label keeps whatever text it had before.
        listLanguage.forEach { item ->
            if (item.code == currentLangCode) {
                this.binding.textSubLanguage.text = item.name
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding.textDownloadPath.text = AppUtils.getDownloadDir().path
        this.binding.layoutTheme.setOnClickListener {
            // Each row gets its own index, 0 for theme through 4 for share, and the click is
            // passed straight to that listener.
            SettingClickListener(this, 0).onClick(it)
        }
        // The version name gets a leading space; if the package lookup throws, N/A is shown
        // instead.
        this.binding.textVersion.text = " ${
            try {
                val pInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
                val  v=pInfo.versionName
                v
            } catch (e: Exception) {
                e.printStackTrace()
               "N/A"
            }
        }"
        this.binding.layoutRateApp.setOnClickListener {
            SettingClickListener(this, 1).onClick(it)
        }
        this.binding.layoutPrivacy.setOnClickListener {
            SettingClickListener(this, 2).onClick(it)
        }
        this.binding.layoutLanguage.setOnClickListener {
            SettingClickListener(this, 3).onClick(it)
        }
        this.binding.layoutShare.setOnClickListener {
            SettingClickListener(this, 4).onClick(it)
        }
        // Same lookup as in onResume, so the label is filled as soon as the view exists; onResume
        // then runs it again.
        val prefs = AppPreferences.getInstance(requireContext())
        val currentLangCode = prefs.prefs.getString("KEY_LANGUAGE", "en")
        val listLanguage= getLanguages()
        listLanguage.forEach { item ->
            if (item.code == currentLangCode) {
                this.binding.textSubLanguage.text = item.name
            }
        }
    }
}
