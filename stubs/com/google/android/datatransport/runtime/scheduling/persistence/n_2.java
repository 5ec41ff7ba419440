// Stand-in for transport-runtime's package-private SchemaManager (shrunk name): the event store's SQLiteOpenHelper.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class n_2 extends SQLiteOpenHelper {
    public n_2(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
