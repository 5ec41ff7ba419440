// Stand-in for the in-house Lua bridge library (no published artifact): it holds the context and
// the search callback that the search script reports to. The script is among the hidden strings
// and never runs here, so nothing reports through it.
package com.videoapps.lib;

import android.content.Context;
import app.config.SearchCallback;

public final class LuaCallback {
    public static Context context;
    public static SearchCallback searchCallback;

    private LuaCallback() {}

    public static void setContext(Context c) {
        context = c;
    }

    public static void setSearchCallback(SearchCallback callback) {
        searchCallback = callback;
    }
}
