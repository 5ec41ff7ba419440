package ccmixter

import app.config.SearchCallback

/**
 * The ccmixter search client that SearchTask's default kind runs: it carries the loader that
 * fetches the API's JSON; the callback receives each search's tracks. MainActivity also keeps the
 * bound service's context in activityToken.
 */
class CcmixterSearchClient(val kind: Int, val flag: Boolean) {
    @JvmField
    var loader: Any? = null

    @JvmField
    var activityToken: Any? = null

    companion object {
        @JvmField
        var callback: SearchCallback? = null

        @JvmField
        var useHttps: Boolean = false
    }
}
