// Stand-in declaration: the short name for Room's RoomSQLiteQuery (room-runtime, served); it
// hands each call on to a real pooled query.
package app.room.invalidation;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class n_2 implements SupportSQLiteQuery {
    private final RoomSQLiteQuery query;

    private n_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    /** acquire, with the argument count first */
    public static n_2 a(int argCount, String sql) {
        return new n_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    /** bindString */
    public void m(int index, String value) {
        query.bindString(index, value);
    }

    /** bindLong */
    public void o(int index, long value) {
        query.bindLong(index, value);
    }

    /** bindNull */
    public void s(int index) {
        query.bindNull(index);
    }

    public void release() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }
}
