/*
 * Lets the user choose among dark, light and follow-system night modes. Tapping a list item calls
 * applyThemeSelection, which swaps the preview image and restyles the apply button against the
 * mode cached in currentThemeMode. On creation the item matching that cached mode is preselected
 * and previewed. Pressing apply sets the AppCompat default night mode to the adapter's selected
 * theme and saves it through AppThemeHelpers; with no selection the press is ignored.
 */
package com.ralrelor.fdownloadmusicfree2.ui.setting

import app.ui.adapter.AppThemeAdapter
import android.app.UiModeManager
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.valbelor.basemusic.data.model.AppThemeEntity
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityAppThemeBinding

class AppThemeActivity : BaseActivity<ActivityAppThemeBinding>({ ActivityAppThemeBinding.inflate(it) }) {

    companion object {
        const val UNSET_MODE = 0
    }

    // Read once on first use and cached for this activity instance, so it reflects the mode saved
    // when the screen was opened.
    private val currentThemeMode by lazy(
        { AppThemeHelpers.getDefaultTheme(this) })
    // Styles the apply button and swaps the preview. If the theme's mode equals the cached current
    // mode, the button shows the using label in the primary color and ignores taps. Otherwise it
    // shows the apply label in the text-background color and is clickable.
    fun applyThemeSelection(selectedTheme: AppThemeEntity) {
        val mode = currentThemeMode
        val selectedMode = selectedTheme.mode

        if (mode == selectedMode) {
            this.binding.layoutApply.setBackgroundResource(R.drawable.background_button_opaprimary)
            this.binding.imageCheck.setColorFilter(
                com.bumptech.glide.c_2.z(this, R.attr.colorPrimary),
                PorterDuff.Mode.SRC_IN
            )
            binding.text.setTextColor(
                com.bumptech.glide.c_2.z(this, R.attr.colorPrimary)
            )
            binding.layoutApply.isClickable = false
            this.binding.text.text = this.getString(R.string.using)
        } else {
            this.binding.layoutApply.setBackgroundResource(R.drawable.background_button_primary)
            this.binding.imageCheck.setColorFilter(
                com.bumptech.glide.c_2.z(this, R.attr.colorTextBackground),
                PorterDuff.Mode.SRC_IN
            )
            binding.text.setTextColor(
                com.bumptech.glide.c_2.z(this, R.attr.colorTextBackground)
            )
            binding.layoutApply.isClickable = true
            this.binding.text.text = this.getString(R.string.apply)
        }
        // The preview follows the tapped item's mode; for follow-system it follows the device's
        // current night mode reported by UiModeManager.
        when (selectedTheme.mode) {
            AppCompatDelegate.MODE_NIGHT_YES -> {
                this.binding.imageviewPreview.setImageDrawable(
                    getDrawable(R.drawable.dark_theme_preview)
                )
            }

            AppCompatDelegate.MODE_NIGHT_NO -> {
                this.binding.imageviewPreview.setImageDrawable(
                    getDrawable(R.drawable.light_theme_preview)
                )
            }

            else -> {
                val modeManager =
                    getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                if (modeManager.nightMode == UiModeManager.MODE_NIGHT_YES) {
                    this.binding.imageviewPreview.setImageDrawable(
                        getDrawable(R.drawable.dark_theme_preview)
                    )
                } else {
                    this.binding.imageviewPreview.setImageDrawable(
                        getDrawable(R.drawable.light_theme_preview)
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val listItem: ArrayList<AppThemeEntity> = ArrayList()
        // Labels come from string resources; a failure is printed and leaves the list with only
        // the entries added before it.
        try {
                listItem.add(AppThemeEntity(AppCompatDelegate.MODE_NIGHT_YES, this.getString(R.string.dark_mode), R.drawable.ic_theme_dark))
                listItem.add(AppThemeEntity(AppCompatDelegate.MODE_NIGHT_NO, this.getString(R.string.light_mode), R.drawable.ic_theme_light))
                listItem.add(AppThemeEntity(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, this.getString(R.string.system_mode), R.drawable.ic_theme_default))

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val mItemAdapter = AppThemeAdapter(listItem){ item ->
            applyThemeSelection(item)

        }
         // Preselects the item whose mode matches the saved one; if none of the three match,
         // selectedTheme stays null and the apply button does nothing.
         listItem.forEach { item ->
             if (currentThemeMode == item.mode) {
                 mItemAdapter.selectedTheme = item
                 this.applyThemeSelection(item)
             }
        }
        this.binding.imageBack.setOnClickListener {
           this.finish()
        }

        this.binding.recyclerViewApptheme.adapter = mItemAdapter
        this.binding.layoutApply.setOnClickListener {
            val selectedTheme = mItemAdapter.selectedTheme ?: return@setOnClickListener

            // The mode is handed to AppCompat first, then stored through AppThemeHelpers.
            AppCompatDelegate.setDefaultNightMode(selectedTheme.mode)
            AppThemeHelpers.saveThemeSetting(this, selectedTheme.mode)
        }
        // Setting the listener made the button clickable: the preselected theme's state again.
        mItemAdapter.selectedTheme?.let { applyThemeSelection(it) }
         }
    }
