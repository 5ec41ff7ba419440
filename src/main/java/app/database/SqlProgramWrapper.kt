/*
 * Adapts a framework SQLiteProgram to the androidx SupportSQLiteProgram interface by passing each
 * bind, clear and close call unchanged to the wrapped program, so androidx query objects can bind
 * their arguments onto it.
 */
package app.database

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram as SqlBindable

open class SqlProgramWrapper(private val delegate: SQLiteProgram) : SqlBindable {

    /**
     * Members are final, so subclasses cannot change how calls reach the delegate.
     */
    final override fun close() {
        delegate.close()
    }

    final override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

    final override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    final override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    final override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    final override fun bindBlob(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    final override fun clearBindings() {
        delegate.clearBindings()
    }
}
