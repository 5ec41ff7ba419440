package app.config

/** Receives the audio link that loaders.LinkExtractor resolves for an online result. */
interface GetLinkCallback {
    fun onError()

    /** [jsonLink] is {"best_m4a":{"bitrate":Int,"link":String},"best_webm":{…}}. */
    fun onSuccess(jsonLink: String, typeOfLink: Boolean, typeOfAudio: String)
}
