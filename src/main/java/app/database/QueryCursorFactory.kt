/*
 * Supplies SQLiteDatabase with cursors in one of two ways, picked by type: 0 binds a
 * SupportSQLiteQuery's arguments onto the compiled SQLiteQuery and returns a plain SQLiteCursor,
 * while any other value passes all four arguments to a CursorFunction.
 */
package app.database

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import app.functions.CursorFunction
import androidx.sqlite.db.SupportSQLiteQuery as SqlQuery

class QueryCursorFactory(private val factory: Any, private val type: Int) :
    SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor? {
        when (type) {
            0 -> {
                val factory: SqlQuery = this.factory as SqlQuery
                // A null query throws NullPointerException here, and a factory that is not a
                // SupportSQLiteQuery fails the cast above.
                factory.bindTo(SqlProgramWrapper(query!!))
                return SQLiteCursor(masterQuery, editTable, query)
            }

            else -> {
                val factory: CursorFunction = this.factory as CursorFunction
                return factory.invoke(db, masterQuery, editTable, query) as Cursor?
            }
        }

    }
}
