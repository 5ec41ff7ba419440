// Stand-in declaration: the short name for Room's RoomDatabase.Builder (room-runtime, served);
// b() builds through the real builder.
package app.room.invalidation;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class l_2 {
    private final Context context;
    private final Class<? extends RoomDatabase> klass;
    private final String name;
    /** callbacks */
    public final List<RoomDatabase.Callback> d = new ArrayList<>();
    /** requireMigration */
    public boolean l = true;
    /** allowDestructiveMigrationOnDowngrade */
    public boolean m;

    public l_2(Context context, Class<? extends RoomDatabase> klass, String name) {
        this.context = context;
        this.klass = klass;
        this.name = name;
    }

    /** build */
    public RoomDatabase b() {
        RoomDatabase.Builder<? extends RoomDatabase> builder = Room.databaseBuilder(context, klass, name);
        for (RoomDatabase.Callback callback : d) {
            builder.addCallback(callback);
        }
        if (!l) {
            builder.fallbackToDestructiveMigration();
        } else if (m) {
            builder.fallbackToDestructiveMigrationOnDowngrade();
        }
        return builder.build();
    }
}
