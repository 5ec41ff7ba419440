package callbacks;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/** Creates the favourites playlist (id -1, no songs) together with the playlists table. */
public final class DatabaseCallback extends RoomDatabase.Callback {
    public final int type;

    public DatabaseCallback(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("INSERT OR IGNORE INTO playlists (id, title, tracks) VALUES (?, ?, ?)",
                new Object[]{-1, "Favorites", "[]"});
    }
}
