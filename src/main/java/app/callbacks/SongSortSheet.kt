/*
 * Builds a bottom sheet in one of four modes chosen by an integer: options, selection bar, song
 * details or sort order. The layout binding is wrapped in lazy but read at once while the binding
 * property initializes, so content is set during construction and init can paint the sort state
 * immediately. Song details are filled by bindSong from an AudioEntity. The sort mode reads the
 * saved order from AppPreferences, highlights the matching row and arrow, and attaches
 * SortOptionClickListener instances that update the preference and call bindSortState again.
 */
package app.callbacks

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ralrelor.fdownloadmusicfree2.R
import com.bumptech.glide.c_2
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.AppPreferences
import app.ui.handlers.ViewProvider
import util.AppUtils
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetSongDetailBinding as SongInfoBinding
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetSortBinding as SortSheetBinding
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Unrecognized sheetType values get the options layout, the same one MODE_OPTIONS uses.
 */
class SongSortSheet(mContext: Context, val sheetType: Int) :
    BottomSheetDialog(mContext) {

    /**
     * Typed as Lazy<*> so each mode can hold a different binding class; the typed getters cast
     * value back.
     */
    val binding: Lazy<*> = when (sheetType) {
        MODE_SELECTED -> {
            val lazy = lazy { ViewProvider.selectionBarSheet(this) }
            setContentView(lazy.value.root)
            lazy
        }

        MODE_SONG_INFO -> {
            val lazy = lazy { ViewProvider.songInfoSheet(this) }
            setContentView(lazy.value.root)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            lazy
        }

        MODE_SORT -> {
            val lazy = lazy { ViewProvider.sortOrderSheet(this) }
            setContentView(lazy.value.root)
            lazy
        }

        else -> {
            val lazy = lazy { ViewProvider.optionsSheet(this) }
            setContentView(lazy.value.root)
            lazy
        }
    }

    /**
     * This block must stay below binding, because Kotlin runs property initializers and init
     * blocks in declaration order and bindSortState reads binding.
     */
    init {
        // The sort sheet shows the saved order as soon as it is built
        if (sheetType == MODE_SORT) {
            bindSortState()
        }
    }

    /**
     * Valid only in MODE_SONG_INFO; any other mode holds a different binding class and the cast
     * throws.
     */
    fun getInfoBinding(): SongInfoBinding {
        return binding.value as SongInfoBinding
    }

    /**
     * Valid only in MODE_SORT, for the same cast reason as getInfoBinding.
     */
    fun getSortBinding(): SortSheetBinding {
        return binding.value as SortSheetBinding
    }

    /**
     * Must only be called on a MODE_SONG_INFO sheet, since it goes through getInfoBinding.
     */
    fun bindSong(audioEntity: AudioEntity) {
        getInfoBinding().run {
            textTitle.text = audioEntity.title
            // The subtitle joins artist and formatted duration with " | ".
            textSub.text = audioEntity.artist + " | " + AppUtils.formatDuration(audioEntity.duration)
            // dateAdded is read as seconds since the epoch and multiplied by 1000 for Date's
            // milliseconds, so 86,400 becomes 86,400,000 ms; the pattern uses the default locale
            // and time zone.
            textDate.text = SimpleDateFormat("dd/MM/yyyy").format(Date(audioEntity.dateAdded * 1000L))
            // File.length returns 0 for a missing file, which shows as "0kb"; sizes of 1 MiB or
            // more are divided by 1,048,576 and formatted with grouping and at most one decimal,
            // so 3,670,016 bytes gives "3.5 MB".
            val size = File(audioEntity.path).length()
            // Sizes below 1 MiB are shown in whole KiB, so 524,288 bytes gives "512kb".
            textSize.text = if (size < 1024 * 1024) {
                "${size / 1024}kb"
            } else {
                "${DecimalFormat("#,##0.#").format(size / (1024.0 * 1024.0))} MB"
            }
            textAlbum.text = audioEntity.getAlbum()
            textArtist.text = audioEntity.artist
            textTitleFull.text = audioEntity.title
            textDuration.text = audioEntity.albumArt
            textFilePath.text = audioEntity.path
        }
    }

    /**
     * Re-attaches the three row listeners on every call, then highlights the row matching the
     * saved order, passing R.attr.colorPrimary to c_2.z for its label and R.attr.colorTitle for
     * the other two, and shows its arrow: down for DESC, up for ASC.
     */
    fun bindSortState() {
        val binding = getSortBinding()
        val current = AppPreferences.getInstance(context).songSortOrder

        binding.run {
            // Rows are numbered 0 for title, 1 for date added and 2 for date modified;
            // SortOptionClickListener treats any option other than 0 or 1 as date modified.
            layoutTitle.setOnClickListener(SortOptionClickListener(this@SongSortSheet, 0))
            layoutDateAdd.setOnClickListener(SortOptionClickListener(this@SongSortSheet, 1))
            layoutDateModified.setOnClickListener(SortOptionClickListener(this@SongSortSheet, 2))

            // Matching is on the exact saved string; a value outside these six cases leaves colors
            // and arrows untouched.
            when (current) {
                "title DESC" -> {
                    textTitle.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    textModified.setTextColor(c_2.z(context, R.attr.colorTitle))
                    textDateAdd.setTextColor(c_2.z(context, R.attr.colorTitle))

                    // Inactive arrows are INVISIBLE rather than GONE, so they keep their space and
                    // the rows do not shift when the selection moves.
                    imageTitleSort.visibility = View.VISIBLE
                    imageSortDateAdd.visibility = View.INVISIBLE
                    imageSortDateModified.visibility = View.INVISIBLE
                    imageTitleSort.setImageResource(R.drawable.ic_arrow_down)
                }

                "title ASC" -> {
                    textTitle.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    textModified.setTextColor(c_2.z(context, R.attr.colorTitle))
                    textDateAdd.setTextColor(c_2.z(context, R.attr.colorTitle))

                    imageTitleSort.visibility = View.VISIBLE
                    imageSortDateAdd.visibility = View.INVISIBLE
                    imageSortDateModified.visibility = View.INVISIBLE
                    imageTitleSort.setImageResource(R.drawable.ic_arrow_up)
                }

                "date_added DESC" -> {
                    textDateAdd.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    textModified.setTextColor(c_2.z(context, R.attr.colorTitle))
                    textTitle.setTextColor(c_2.z(context, R.attr.colorTitle))

                    imageTitleSort.visibility = View.INVISIBLE
                    imageSortDateAdd.visibility = View.VISIBLE
                    imageSortDateModified.visibility = View.INVISIBLE
                    imageSortDateAdd.setImageResource(R.drawable.ic_arrow_down)
                }

                "date_added ASC" -> {
                    textDateAdd.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    textModified.setTextColor(c_2.z(context, R.attr.colorTitle))
                    textTitle.setTextColor(c_2.z(context, R.attr.colorTitle))

                    imageTitleSort.visibility = View.INVISIBLE
                    imageSortDateAdd.visibility = View.VISIBLE
                    imageSortDateModified.visibility = View.INVISIBLE
                    imageSortDateAdd.setImageResource(R.drawable.ic_arrow_up)
                }

                "date_modified ASC" -> {
                    textModified.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    textTitle.setTextColor(c_2.z(context, R.attr.colorTitle))
                    textDateAdd.setTextColor(c_2.z(context, R.attr.colorTitle))

                    imageTitleSort.visibility = View.INVISIBLE
                    imageSortDateAdd.visibility = View.INVISIBLE
                    imageSortDateModified.visibility = View.VISIBLE
                    imageSortDateModified.setImageResource(R.drawable.ic_arrow_up)
                }

                "date_modified DESC" -> {
                    textTitle.setTextColor(c_2.z(context, R.attr.colorTitle))
                    textModified.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    textDateAdd.setTextColor(c_2.z(context, R.attr.colorTitle))

                    imageTitleSort.visibility = View.INVISIBLE
                    imageSortDateAdd.visibility = View.INVISIBLE
                    imageSortDateModified.visibility = View.VISIBLE
                    imageSortDateModified.setImageResource(R.drawable.ic_arrow_down)
                }
            }
        }
    }

    /**
     * Options, selection and song info sheets open fully expanded; MODE_SORT and any unrecognized
     * type keep the default sheet state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        when (sheetType) {
            MODE_OPTIONS -> {
                super.onCreate(savedInstanceState)
                behavior.state = STATE_EXPANDED
            }

            MODE_SELECTED -> {
                super.onCreate(savedInstanceState)
                behavior.state = STATE_EXPANDED
            }

            MODE_SONG_INFO -> {
                super.onCreate(savedInstanceState)
                behavior.state = STATE_EXPANDED
                // The cancel text is wired with action 5 of ViewClickListener.
                getInfoBinding().textCancel.setOnClickListener(ViewClickListener(this, 5))
            }

            else -> super.onCreate(savedInstanceState)
        }
    }

    /**
     * The modes are private, so callers construct the sheet with the raw integers 0 to 3.
     */
    companion object {
        private const val MODE_OPTIONS = 0
        private const val MODE_SELECTED = 1
        private const val MODE_SORT = 2
        private const val MODE_SONG_INFO = 3
    }
}
