/*
 * Handles taps on the sort sheet's rows: option 0 toggles title order, 1 toggles date added and
 * any other value toggles date modified, each between ASC and DESC. After saving, it repaints the
 * sheet through bindSortState, broadcasts an ACTION_FINISH_DOWNLOAD intent and sends the new order
 * string to EventSender.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.valbelor.basemusic.utils.AppPreferences
import com.applogevent.logeventlib.EventSender

class SortOptionClickListener(
    val sheet: SongSortSheet,
    val option: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (option) {
            0 -> {
                val prefs = AppPreferences.getInstance(sheet.context)

                // Only an exact "title ASC" flips to "title DESC"; any other saved value,
                // including another field's order, starts title at ASC.
                if (prefs.songSortOrder == "title ASC") {
                    AppPreferences.getInstance(sheet.context).saveSongSortOrder("title DESC")
                } else {
                    AppPreferences.getInstance(sheet.context).saveSongSortOrder("title ASC")
                }

                // The preference is saved before repainting, because bindSortState reads the order
                // back from AppPreferences.
                sheet.bindSortState()
                sheet.context.sendBroadcast(Intent("ACTION_FINISH_DOWNLOAD"))
                // The preference is read again so the logged value is the order just saved.
                EventSender.sendKeyEvent(AppPreferences.getInstance(sheet.context).songSortOrder)
            }

            1 -> {
                val prefs = AppPreferences.getInstance(sheet.context)

                // Coming from another field, date added starts at DESC, unlike title, which starts
                // at ASC.
                if (prefs.songSortOrder == "date_added DESC") {
                    AppPreferences.getInstance(sheet.context).saveSongSortOrder("date_added ASC")
                } else {
                    AppPreferences.getInstance(sheet.context).saveSongSortOrder("date_added DESC")
                }

                sheet.bindSortState()
                sheet.context.sendBroadcast(Intent("ACTION_FINISH_DOWNLOAD"))
                EventSender.sendKeyEvent(AppPreferences.getInstance(sheet.context).songSortOrder)
            }

            else -> {
                val prefs = AppPreferences.getInstance(sheet.context)

                // Like date added, date modified starts at DESC unless it is already DESC.
                if (prefs.songSortOrder == "date_modified DESC") {
                    AppPreferences.getInstance(sheet.context).saveSongSortOrder("date_modified ASC")
                } else {
                    AppPreferences.getInstance(sheet.context).saveSongSortOrder("date_modified DESC")
                }

                sheet.bindSortState()
                sheet.context.sendBroadcast(Intent("ACTION_FINISH_DOWNLOAD"))
                EventSender.sendKeyEvent(AppPreferences.getInstance(sheet.context).songSortOrder)
            }
        }
    }
}
