package com.valbelor.basemusic.utils;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;
import androidx.room.Update;

import com.valbelor.basemusic.data.model.Playlist;

/**
 * Room DAO of the playlists table. Rows are inserted through PlaylistInsertAdapter; the
 * favourites playlist is the row with id -1, which DatabaseCallback creates with the table.
 */
@Dao
public abstract class PlaylistStore {
    public static final int FAVORITES_ID = -1;

    public final AppDatabase db;
    private final PlaylistInsertAdapter insertAdapter;

    public PlaylistStore(AppDatabase db) {
        this.db = db;
        this.insertAdapter = new PlaylistInsertAdapter(this, db);
    }

    @Query("SELECT * FROM playlists WHERE id = :id")
    public abstract Playlist getPlaylist(int id);

    /** The favourites playlist. */
    public Playlist getPlaylist() {
        return getPlaylist(FAVORITES_ID);
    }

    public void insertPlaylist(Playlist playlist) {
        db.b();
        db.c();
        try {
            insertAdapter.insert(playlist);
            db.m();
        } finally {
            db.j();
        }
    }

    @Update
    public abstract void updatePlaylist(Playlist playlist);

    @Delete
    public abstract void deletePlaylist(Playlist playlist);
}
