package app.ui.adapter

/**
 * The online-search list's adapter as the TopOn native-ad listener (PlaylistDbHelper type 2) sees
 * it: [y] the shown items, [addNativeAd] puts the ad into them at the search screen's ad slots,
 * [d] redraws the list.
 */
interface M_2 {
    val y: List<Any?>

    fun addNativeAd(ad: Any)

    fun d()
}
