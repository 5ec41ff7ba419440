/*
 * Wraps the default SharedPreferences in a lazily created singleton that stores the song sort
 * order, resolves the theme mode and keeps the last song list as JSON through Gson. Writes use
 * apply, so they finish asynchronously, while reads come straight from the same prefs object.
 * getLastSongList reads back what saveLastSongList writes and falls back to an empty list when
 * nothing is saved or the JSON cannot be parsed.
 */
package com.valbelor.basemusic.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;
import com.valbelor.basemusic.data.model.AudioEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class AppPreferences {
    public static final String SONG_SORT_ORDER = "song_sort_order";

    public static AppPreferences instance;

    public static AppPreferences getInstance(final Context context) {
        if (instance == null) {
            // Built from the application context, so the long-lived singleton holds no activity.
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public final SharedPreferences prefs;

    public AppPreferences(final Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final String getSongSortOrder() {
        // Until saveSongSortOrder stores another value, this default string is returned.
        return prefs.getString(SONG_SORT_ORDER, "date_modified DESC");
    }
    public final int getThemeMode(final Context context) {
        // -1 means no theme saved; then the system night mode decides: MODE_NIGHT_YES when night
        // mode is on, MODE_NIGHT_NO otherwise. A saved value is returned unchanged.
        int mode = prefs.getInt("general_theme", -1);
        if(mode == -1){
            final UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            mode = uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES
                    ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        }
        return mode;
    }

    public final void saveSongSortOrder(final String sortOrder) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SONG_SORT_ORDER, sortOrder);
        editor.apply();
    }


    public static final String KEY_LAST_LIST_SONG = "KEY_LAST_LIST_SONG";
    public final List getLastSongList() {
        String audioEntitiesJson = prefs.getString(KEY_LAST_LIST_SONG, null);

        // A missing key gives a new empty list rather than null.
        if (audioEntitiesJson == null) {
            return new ArrayList<>();
        } else {
            try {
                Gson gson = new Gson();
                Type audioEntityListType = new AudioListTypeToken().getType();
                return gson.fromJson(audioEntitiesJson, audioEntityListType);
            } catch (Exception e) {
                return new ArrayList<>();
            }

        }
    }

    public final void saveLastSongList( ArrayList audioEntities) {
        ArrayList<AudioEntity> listAudioEntity = new ArrayList<>();
        // Each element is cast to AudioEntity, so a list holding any other type throws
        // ClassCastException before anything is saved.
        for (int i = 0; i < audioEntities.size(); i++) {
            listAudioEntity.add((AudioEntity) audioEntities.get(i));
        }
        String audioEntitiesJson = new Gson().toJson(listAudioEntity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LAST_LIST_SONG, audioEntitiesJson);
        editor.apply();

    }
}
