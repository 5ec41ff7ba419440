package com.valbelor.basemusic.utils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.valbelor.basemusic.data.model.AudioEntity;

import java.util.ArrayList;

/** Room converter of the tracks column: the songs as one Gson JSON string. */
public final class TracksConverter {
    private TracksConverter() {}

    @TypeConverter
    public static ArrayList<AudioEntity> fromString(String value) {
        return MusicHelper.parseAudioList(value);
    }

    @TypeConverter
    public static String toString(ArrayList<AudioEntity> songs) {
        return songs == null ? null : new Gson().toJson(songs);
    }
}
