/*
 * Offers static helpers that show a long toast and parse a JSON string into an ArrayList of
 * AudioEntity, plus a lazily created singleton instance.
 */
package com.valbelor.basemusic.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class MusicHelper {
    public static MusicHelper instance;

    public static MusicHelper getInstance() {
        if (instance == null) {
            instance = new MusicHelper();
        }
        return instance;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


    public static ArrayList parseAudioList(String json) {
        // Null input returns null, but JSON that fails to parse returns an empty list, so callers
        // must handle both results.
        if (json == null) {
            return null;
        }
        final Gson gson = new GsonBuilder().serializeNulls().create();
        // The ArrayList token makes Gson return an ArrayList of AudioEntity objects rather than
        // generic maps.
        final Type arrayList = new ArrayListAudioTypeToken().getType();
        try {
            return gson.fromJson(json, arrayList);
        } catch (final Exception e) {
            return new ArrayList();
        }
    }

}
