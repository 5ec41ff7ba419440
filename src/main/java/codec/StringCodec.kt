package codec

/** Decoder of the app's hidden strings. The strings are not decoded here: each comes back as given. */
object StringCodec {
    @JvmStatic
    fun decode(text: String?): String = text ?: ""
}
