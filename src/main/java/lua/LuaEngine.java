package lua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * The Lua runtime of the online search. It is set up only when the search configuration enables
 * it (ym "1"); the script it would run is among the hidden strings and is not loaded.
 */
public final class LuaEngine {
    public static Globals globals;
    public static String resultLog = "";

    private LuaEngine() {}

    public static void initialize() {
        globals = JsePlatform.standardGlobals();
    }
}
