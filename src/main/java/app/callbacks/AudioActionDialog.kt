/*
 * Builds one of several dialog layouts chosen by an integer type given at construction, and wires
 * their buttons to listener objects that hold the dialog and a small action number. The layout is
 * inflated and set as content while the binding property initializes, so it already exists when
 * onCreate runs. onCreate and bindEntity then cast that stored binding back to the concrete
 * binding class for the current type. For the language type the stored value is the list adapter
 * instead: its listener field is seeded with the saved language as a LanguageItem, and
 * LanguageClickListener reads it back on OK, writes it to preferences and applies it as the app
 * locale.
 */
package app.callbacks

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.AppPreferences
import app.ui.handlers.ViewProvider
import app.ui.adapter.LibraryAdapter
import suggest.LanguageItem
import com.ralrelor.fdownloadmusicfree2.databinding.ActionBinding
import com.ralrelor.fdownloadmusicfree2.databinding.DeleteDialogBinding

/**
 * dialogType selects the layout in the binding initializer and the branches in onCreate and
 * bindEntity; values outside 1 to 5 fall through to the file action layout.
 */
class AudioActionDialog(mContext: Context, val dialogType: Int) : Dialog(mContext) {
    // Holds the lazy view binding, or the list adapter for the language dialog
    val binding: Any = when (dialogType) {
        // Each branch wraps the binding in lazy but reads value at once, so inflation happens
        // during construction; the Lazy wrapper is what getBinding and bindEntity unwrap later.
        TYPE_ITEM_SELECTED -> {
            val lazy = lazy { ViewProvider.songOptionsMenu(this) }
            setContentView(lazy.value.root)
            lazy
        }
        TYPE_DELETE_RINGTONE -> {
            val lazy = lazy { ViewProvider.deleteWarningDialog(this) }
            setContentView(lazy.value.root)
            // With a transparent window background, only the layout's own background is drawn.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            lazy
        }
        TYPE_LANGUAGE -> {
            val lazy = lazy { ViewProvider.languageSelectorDialog(this) }
            val adapter = LibraryAdapter()
            lazy.value.run {
                setContentView(root)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                recyclerLanguage.adapter = adapter
            }

            val languageItem = mutableListOf<LanguageItem>().apply {
                add(
                    LanguageItem(
                        "en",
                        context.getString(R.string.default_language)
                    )
                )
                add(LanguageItem("ar", "\u0639\u0631\u0628\u064a"))
                add(LanguageItem("es", "Español"))
                add(LanguageItem("fr", "Français"))
                add(LanguageItem("pt", "Português"))
            }

            // With the "" default an absent key yields "", which ifEmpty maps to "en", so a fresh
            // install marks the default language.
            val current = AppPreferences.getInstance(context).prefs
                .getString("KEY_LANGUAGE", "")!!.ifEmpty { "en" }
            // The marker carries only the language code; its display name is left empty.
            val selected = LanguageItem(current, "")

            // Clearing first keeps the list at exactly these five entries rather than appending to
            // whatever the adapter already held.
            adapter.items.clear()
            adapter.items.addAll(languageItem)
            adapter.listener = selected

            // OK is wired with 0 and Cancel with 1; LanguageClickListener saves only for 0.
            lazy.value.textOk.setOnClickListener(LanguageClickListener(this, 0))
            lazy.value.textCancel.setOnClickListener(LanguageClickListener(this, 1))
            dismiss()
            // For this type binding holds the adapter, not a Lazy, so getBinding and bindEntity
            // must not be called on a language dialog.
            adapter
        }
        TYPE_DELETE -> {
            val lazy = lazy { ViewProvider.deleteConfirmationDialog(this) }
            setContentView(lazy.value.root)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            lazy
        }
        TYPE_INSTALL_AUDIO -> {
            val lazy = lazy { ViewProvider.audioInstallerDialog(this) }
            setContentView(lazy.value.root)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            lazy
        }
        else -> {
            val lazy = lazy { ViewProvider.fileActionDialog(this) }
            setContentView(lazy.value.root)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            lazy
        }

    }

    /**
     * Unwraps the lazy binding as ActionBinding; the caller must use a type whose layout produces
     * that class, or the cast throws ClassCastException.
     */
    fun getBinding(): ActionBinding {
        return (binding as Lazy<*>).value as ActionBinding
    }

    /**
     * Type 0 fills a delete prompt with the song title and wires Cancel and OK; every other type
     * writes the title into the action layout and wires its delete row.
     */
    fun bindEntity(audioEntity: AudioEntity) {
        when (dialogType) {
            0 -> {
                val freshBinding = (binding as Lazy<*>).value as DeleteDialogBinding
                // The song title is passed as the format argument of the do_you_want_delete
                // string.
                freshBinding.tvMessage.text =
                    context.getString(R.string.do_you_want_delete, audioEntity.title)
                freshBinding.run {
                    btnCancel.setOnClickListener(ViewClickListener(this@AudioActionDialog, 1))
                    // The two ActionClickListener calls order their arguments differently: action
                    // 2 passes the entity before the dialog, action 3 after it.
                    btnOk.setOnClickListener(
                        ActionClickListener(
                            2,
                            audioEntity,
                            this@AudioActionDialog
                        )
                    )
                }
            }

            else -> getBinding().run {
                titleText.setText(audioEntity.title)
                deleteRow.setOnClickListener(ActionClickListener(3, this@AudioActionDialog, audioEntity))
            }
        }
    }

    /**
     * Each branch calls super.onCreate first, then sets focus and listeners on the binding already
     * inflated during construction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        when (dialogType) {
            TYPE_INSTALL_AUDIO -> {
                super.onCreate(savedInstanceState)
                getBinding().titleText.requestFocus()
            }

            TYPE_ITEM_SELECTED -> {
                super.onCreate(savedInstanceState)
                getBinding().titleText.requestFocus()
                // The dismiss button is wired with action 4 of ViewClickListener.
                getBinding().dismissButton.setOnClickListener(ViewClickListener(this, 4))
            }

            else -> super.onCreate(savedInstanceState)
        }
    }

    /**
     * Only DEFAULT_INDEX is public; the TYPE values are private, so outside callers pass the raw
     * integers.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        private const val TYPE_ITEM_SELECTED = 1
        private const val TYPE_DELETE_RINGTONE = 2
        private const val TYPE_DELETE = 3
        private const val TYPE_INSTALL_AUDIO = 4
        private const val TYPE_LANGUAGE = 5
    }
}

/** The language dialog's buttons: 0 saves the chosen language as KEY_LANGUAGE and applies it; 1 cancels. */
class LanguageClickListener(val dialog: AudioActionDialog, val which: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (which == 0) {
            // A null listener gives an empty code, which is still saved;
            // LocaleListCompat.forLanguageTags("") is an empty list, and passing that to
            // setApplicationLocales resets the app to the system locales.
            val code = ((dialog.binding as LibraryAdapter).listener as LanguageItem?)?.code ?: ""
            AppPreferences.getInstance(dialog.context).prefs.edit().putString("KEY_LANGUAGE", code).apply()
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code))
        }
        // Both OK and Cancel close the dialog; only OK changes anything first.
        dialog.dismiss()
    }
}
