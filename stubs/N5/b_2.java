// Stand-in declaration: the short name of the utility holding Room's CursorUtil (served).
package N5;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class b_2 {
    private b_2() {}

    /** CursorUtil.getColumnIndexOrThrow */
    public static int S(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
