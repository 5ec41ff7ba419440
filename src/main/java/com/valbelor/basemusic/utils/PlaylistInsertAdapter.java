/*
 * Supplies the SQL and the per-row binding that insert Playlist objects into the playlists table,
 * with the song list written to the tracks column as a JSON string from Gson.
 */
package com.valbelor.basemusic.utils;

import com.google.gson.Gson;
import com.valbelor.basemusic.data.model.Playlist;

import java.util.ArrayList;

// Binds Playlist rows for insertion into the playlists table
public final class PlaylistInsertAdapter extends z0.d_2 {
    public final PlaylistStore dao;

    public PlaylistInsertAdapter(PlaylistStore dao, AppDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String b() {
        // nullif turns an id of 0 into NULL, so a new Playlist with id 0 does not insert a literal
        // 0 key, and OR ABORT makes a conflicting row abort the statement.
        return "INSERT OR ABORT INTO `playlists` (`id`,`title`,`tracks`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void d(E0.e_2 statement, Object o) {
        final Playlist entity = (Playlist) o;
        // Positions 1 to 3 match the id, title and tracks placeholders in the SQL above.
        statement.o(1, entity.id);
        if (entity.name == null) {
            statement.s(2);
        } else {
            statement.m(2, entity.name);
        }
        {
            ArrayList songs = entity.songs;
            // A null songs list takes the same branch as a null name; otherwise a fresh Gson turns
            // the list into JSON.
            String tmp = songs == null ? null : new Gson().toJson(songs);
            if (tmp == null) {
                statement.s(3);
            } else {
                statement.m(3, tmp);
            }
        }
    }
}
