package app.config

/** Receives one page of online search results (Track items) and the token of the next page, if any. */
interface SearchCallback {
    fun onResults(results: ArrayList<Any?>, pageToken: String?)
}
