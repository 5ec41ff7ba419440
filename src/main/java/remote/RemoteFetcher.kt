package remote

/**
 * Fetch of the hidden search configuration. Its address is hidden and not decoded, so what is
 * given comes back as it is.
 */
object RemoteFetcher {
    @JvmStatic
    fun fetch(source: String?): String = source ?: ""
}
