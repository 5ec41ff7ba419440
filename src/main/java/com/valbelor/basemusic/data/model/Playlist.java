/*
 * Room entity for the "playlists" table, with a name stored in the "title" column and its songs
 * stored in the "tracks" column.
 */
package com.valbelor.basemusic.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;

@Entity(tableName = "playlists")
public class Playlist implements Serializable {

    /**
     * Because of autoGenerate, Room assigns this id on insert when it is left at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "title")
    public String name;
    @ColumnInfo(name = "tracks")
    public ArrayList<AudioEntity> songs = new ArrayList<>();
}
