/*
 * Inserts one entity per call: it takes a statement from the base class via a(), binds the entity,
 * executes it, and always hands the statement back through c, even when binding or execution
 * throws.
 */
package app.room.invalidation

import androidx.room.RoomDatabase as Database
import androidx.sqlite.db.SupportSQLiteStatement as AlbumItemViewHolder

public abstract class EntityInsertAdapter<T : Any> public constructor(
    database: Database
) : androidx.room.a_2(database) {

    public abstract fun bind(statement: AlbumItemViewHolder, entity: T?)

    public fun insert(entity: T?) {
        val stmt = a()
        try {
            bind(stmt, entity)
            stmt.execute()
        } finally {
            c(stmt)
        }
    }
}
