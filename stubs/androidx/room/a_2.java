// Stand-in declaration: the short name for Room's SharedSQLiteStatement (room-runtime, served);
// a() and c() hand on to its acquire and release.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class a_2 extends SharedSQLiteStatement {
    public a_2(RoomDatabase database) {
        super(database);
    }

    /** acquire */
    public SupportSQLiteStatement a() {
        return acquire();
    }

    /** release */
    public void c(SupportSQLiteStatement statement) {
        release(statement);
    }
}
