// Stand-in for a Room DAO's generated insertion adapter (the shrunk code only constructs it with its database and table number).
package dao;

import androidx.room.RoomDatabase;

public final class InsertAdapter {
    public final RoomDatabase database;
    public final int table;

    public InsertAdapter(RoomDatabase database, int table) {
        this.database = database;
        this.table = table;
    }
}
