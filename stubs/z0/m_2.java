// Stand-in declaration: the short name the app's code uses for Room's RoomDatabase (room-runtime,
// served). Each short member hands on to the real one.
package z0;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

public abstract class m_2 extends RoomDatabase {
    /** assertNotMainThread */
    public final void b() {
        assertNotMainThread();
    }

    /** beginTransaction */
    public final void c() {
        beginTransaction();
    }

    /** setTransactionSuccessful */
    public final void m() {
        setTransactionSuccessful();
    }

    /** endTransaction */
    public final void j() {
        endTransaction();
    }

    /** query */
    public final Cursor l(SupportSQLiteQuery query, CancellationSignal signal) {
        return query(query, signal);
    }
}
