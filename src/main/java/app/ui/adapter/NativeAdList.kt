package app.ui.adapter

/**
 * The online-search list's adapter as the TopOn native-ad listener (PlaylistDbHelper type 2) sees
 * it: [shownItems] the shown items, [addNativeAd] puts the ad into them at the search screen's ad slots,
 * [redraw] redraws the list.
 */
interface NativeAdList {
    val shownItems: List<Any?>

    fun addNativeAd(ad: Any)

    fun redraw()
}
