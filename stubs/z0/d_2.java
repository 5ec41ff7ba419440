// Stand-in declaration: the short name for Room's EntityInsertionAdapter (room-runtime, served).
package z0;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class d_2 extends EntityInsertionAdapter<Object> {
    public d_2(RoomDatabase database) {
        super(database);
    }

    /** createQuery */
    public abstract String b();

    /** bind */
    public abstract void d(E0.e_2 statement, Object entity);

    @Override
    protected final String createQuery() {
        return b();
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        // Unlike Room, where bind is overridden, this wraps and calls d.
        d(new E0.e_2(statement), entity);
    }
}
