package suggest

/** One row of the language list: the locale [code] stored as KEY_LANGUAGE and its shown [name]. */
data class LanguageItem(val code: String, val name: String)
