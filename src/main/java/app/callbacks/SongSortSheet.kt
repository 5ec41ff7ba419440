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
import util.LuaEngine
import com.ralrelor.fdownloadmusicfree2.databinding.SongInfoBinding
import com.ralrelor.fdownloadmusicfree2.databinding.SortSheetBinding
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * sheetType picks the layout. 1 is the selection bar, 3 is song info, 2 is sort order, and 0 or
 * any other value gets the options layout.
 */
class SongSortSheet(mContext: Context, val sheetType: Int) :
    BottomSheetDialog(mContext) {

    /**
     * Each branch reads lazy.value right away, so the binding is built and set as content during
     * construction and is never deferred. Only the Lazy is kept, so callers cast its value to the
     * binding type they expect.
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
            // The song info layout draws its own background, so the window's default one is
            // cleared.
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
     * This must stay below the binding property: initializers run in source order, and
     * bindSortState reads binding.value.
     */
    init {
        // The sort sheet shows the saved order as soon as it is built
        if (sheetType == MODE_SORT) {
            bindSortState()
        }
    }

    /**
     * Only valid when sheetType is MODE_SONG_INFO; any other sheet type makes the cast throw
     * ClassCastException.
     */
    fun getInfoBinding(): SongInfoBinding {
        return binding.value as SongInfoBinding
    }

    /**
     * Only valid when sheetType is MODE_SORT; any other sheet type makes the cast throw
     * ClassCastException.
     */
    fun getSortBinding(): SortSheetBinding {
        return binding.value as SortSheetBinding
    }

    fun bindSong(audioEntity: AudioEntity) {
        getInfoBinding().run {
            title.text = audioEntity.title
            artistDuration.text = audioEntity.artist + " | " + LuaEngine.formatDuration(audioEntity.duration)
            // dateAdded is in seconds and Date takes milliseconds, so 1700000000 becomes
            // 1700000000000L.
            dateText.text = SimpleDateFormat("dd/MM/yyyy").format(Date(audioEntity.dateAdded * 1000L))
            val size = File(audioEntity.path).length()
            // Sizes below 1,024,000 bytes are shown as whole thousands, so 512,000 bytes gives
            // "512kb".
            sizeText.text = if (size < 1024*1000) {
                "${size / 1000}kb"
            } else {
                val sizeMb = "${size / 1024}".toInt()
                "${DecimalFormat("#,###,###").format(sizeMb)} MB"
            }
            albumText.text = audioEntity.album
            artistText.text = audioEntity.artist
            titleDetail.text = audioEntity.title
            albumArtText.text = audioEntity.albumArt
            pathText.text = audioEntity.path
        }
    }

    /**
     * Each click listener calls this again, so every branch sets all three rows instead of only
     * the chosen one.
     */
    fun bindSortState() {
        val binding = getSortBinding()
        val current = AppPreferences.getInstance(context).songSortOrder

        binding.run {
            // Options 0, 1 and 2 are the title, date-added and date-modified toggles in
            // SortOptionClickListener.
            titleRow.setOnClickListener(SortOptionClickListener(this@SongSortSheet, 0))
            dateAddedRow.setOnClickListener(SortOptionClickListener(this@SongSortSheet, 1))
            dateModifiedRow.setOnClickListener(SortOptionClickListener(this@SongSortSheet, 2))

            // A stored order that matches no branch leaves the colours and icons as the layout
            // defines them. In each branch the chosen row gets colorPrimary and its own visible
            // icon, down for DESC and up for ASC.
            when (current) {
                "title DESC" -> {
                    titleText.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    dateModifiedText.setTextColor(c_2.z(context, R.attr.colorTitle))
                    dateAddedText.setTextColor(c_2.z(context, R.attr.colorTitle))

                    titleIcon.visibility = View.VISIBLE
                    dateAddedIcon.visibility = View.INVISIBLE
                    dateModifiedIcon.visibility = View.INVISIBLE
                    titleIcon.setImageResource(R.drawable.ic_arrow_down)
                }

                "title ASC" -> {
                    titleText.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    dateModifiedText.setTextColor(c_2.z(context, R.attr.colorTitle))
                    dateAddedText.setTextColor(c_2.z(context, R.attr.colorTitle))

                    titleIcon.visibility = View.VISIBLE
                    dateAddedIcon.visibility = View.INVISIBLE
                    dateModifiedIcon.visibility = View.INVISIBLE
                    titleIcon.setImageResource(R.drawable.ic_arrow_up)
                }

                "date_added DESC" -> {
                    dateAddedText.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    dateModifiedText.setTextColor(c_2.z(context, R.attr.colorTitle))
                    titleText.setTextColor(c_2.z(context, R.attr.colorTitle))

                    titleIcon.visibility = View.INVISIBLE
                    dateAddedIcon.visibility = View.VISIBLE
                    dateModifiedIcon.visibility = View.INVISIBLE
                    dateAddedIcon.setImageResource(R.drawable.ic_arrow_down)
                }

                "date_added ASC" -> {
                    dateAddedText.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    dateModifiedText.setTextColor(c_2.z(context, R.attr.colorTitle))
                    titleText.setTextColor(c_2.z(context, R.attr.colorTitle))

                    titleIcon.visibility = View.INVISIBLE
                    dateAddedIcon.visibility = View.VISIBLE
                    dateModifiedIcon.visibility = View.INVISIBLE
                    dateAddedIcon.setImageResource(R.drawable.ic_arrow_up)
                }

                "date_modified ASC" -> {
                    dateModifiedText.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    titleText.setTextColor(c_2.z(context, R.attr.colorTitle))
                    dateAddedText.setTextColor(c_2.z(context, R.attr.colorTitle))

                    titleIcon.visibility = View.INVISIBLE
                    dateAddedIcon.visibility = View.INVISIBLE
                    dateModifiedIcon.visibility = View.VISIBLE
                    dateModifiedIcon.setImageResource(R.drawable.ic_arrow_up)
                }

                "date_modified DESC" -> {
                    titleText.setTextColor(c_2.z(context, R.attr.colorTitle))
                    dateModifiedText.setTextColor(c_2.z(context, R.attr.colorPrimary))
                    dateAddedText.setTextColor(c_2.z(context, R.attr.colorTitle))

                    titleIcon.visibility = View.INVISIBLE
                    dateAddedIcon.visibility = View.INVISIBLE
                    dateModifiedIcon.visibility = View.VISIBLE
                    dateModifiedIcon.setImageResource(R.drawable.ic_arrow_down)
                }
            }
        }
    }

    /**
     * The sort sheet falls to else and is not forced open. Any other unknown type is not forced
     * open either.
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
                // Only the song info sheet wires its delete button, using code 5.
                getInfoBinding().deleteButton.setOnClickListener(ViewClickListener(this, 5))
            }

            else -> super.onCreate(savedInstanceState)
        }
    }

    companion object {
        private const val MODE_OPTIONS = 0
        private const val MODE_SELECTED = 1
        private const val MODE_SORT = 2
        private const val MODE_SONG_INFO = 3
    }
}
