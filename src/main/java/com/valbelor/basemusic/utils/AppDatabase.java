/*
 * Provides one shared Room database for the Playlist entity, with track lists stored through
 * TracksConverter. getDatabase builds it lazily with double-checked locking on the class and the
 * application context, so every caller gets the same instance and its playlistDao.
 */
package com.valbelor.basemusic.utils;

import android.content.Context;

import androidx.room.Database;
import androidx.room.TypeConverters;

import com.valbelor.basemusic.data.model.Playlist;

import callbacks.DatabaseCallback;
import app.room.invalidation.l_2;
import app.room.invalidation.m_2;

@Database(entities = {Playlist.class}, version = 1, exportSchema = false)
@TypeConverters(TracksConverter.class)
public abstract class AppDatabase extends m_2 {

    public abstract PlaylistStore playlistDao();

    // Volatile, so a thread that reads a non-null value also sees the fully built database.
    public static volatile AppDatabase instance;

    public static AppDatabase getDatabase(final Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // The second check, inside the lock, stops two threads that both saw null from
                // each building a database.
                if (instance == null) {
                    l_2 builder = Y0.f_2.a0(
                            context.getApplicationContext(),
                            AppDatabase.class,
                            "app_database"
                    );
                    // register the callback and set the builder flags before building
                    builder.d.add(callback);
                    builder.l = false;
                    builder.m = true;
                    instance = (AppDatabase) builder.b();
                }
            }
        }
        return instance;
    }

    public static final DatabaseCallback callback = new DatabaseCallback(1);
}
