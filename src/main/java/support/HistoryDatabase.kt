package support

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The online search's history: one row per query in table History (store History_Manager). */
class HistoryDatabase(context: Context) : SQLiteOpenHelper(context, "History_Manager", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE History (History_ID INTEGER PRIMARY KEY AUTOINCREMENT, History_Title TEXT UNIQUE)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /** Saves a query; a query already saved is moved to the end. */
    fun insertHistory(title: String) {
        val values = ContentValues()
        values.put("History_Title", title)
        writableDatabase.insertWithOnConflict("History", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** Up to five saved queries that contain text, for the suggestions. */
    fun findHistory(text: String): ArrayList<String> {
        val selectionArgs = arrayOf("%")
        val getTextHistory = ArrayList<String>()
        try {
            val db1 = writableDatabase
            // A query of " Rock " becomes the pattern "%rock%", matching the text anywhere in the
            // title.
            selectionArgs[0] = "%" + text.lowercase().trim() + "%"
            // At most 5 history rows are read.
            val cursor = db1.query("History", null, "History_Title like ? ", selectionArgs, null, null, null, "5")
            while (cursor.moveToNext()) {
                getTextHistory.add(cursor.getString(cursor.getColumnIndex("History_Title")))
            }
            // The cursor is closed before its database.
            cursor.close()
            if (db1.isOpen) {
                db1.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return getTextHistory
    }
}
