package collections

/** List conversions the adapters take. */
object ListUtils {
    @JvmStatic
    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)
}
