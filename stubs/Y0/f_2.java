// Stand-in declaration: the short name of the utility holding Room.databaseBuilder.
package Y0;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.room.invalidation.l_2;

public final class f_2 {
    private f_2() {}

    /** Room.databaseBuilder */
    public static l_2 a0(Context context, Class<? extends RoomDatabase> klass, String name) {
        return new l_2(context, klass, name);
    }
}
