/*
 * Immutable pair of suggestion text and an integer type, with value-based equality.
 */
package suggest

data class SuggestItem(@JvmField val content: String, val type: Int)
