package strings

/** Text checks the lists and search boxes use. */
object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun contains(text: String?, part: String, ignoreCase: Boolean): Boolean = text.orEmpty().contains(part, ignoreCase)
}
