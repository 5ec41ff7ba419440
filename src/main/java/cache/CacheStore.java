package cache;

import android.content.Context;

import com.google.gson.Gson;
import com.valbelor.basemusic.utils.MusicHelper;

/** Song lists kept between runs under a key (the audio and recently-played caches), as Gson JSON in private preferences. */
public final class CacheStore {
    private static final String PREFS = "cache_store";

    private CacheStore() {
    }

    /** The list stored under key, or null when there is none. */
    public static Object get(Context context, String key) {
        return MusicHelper.parseAudioList(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null));
    }

    public static void put(Context context, String key, Object value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(value)).apply();
    }
}
