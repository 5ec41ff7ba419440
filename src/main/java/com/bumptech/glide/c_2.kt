package com.bumptech.glide

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The app's helpers: the search configuration's address and version, theme colours, ad unit lists, the soft keyboard. */
object c_2 {
    // The hidden search configuration (SearchTask kind 0). Its address is hidden and
    // not decoded; the stored list is kept as fetched, marked with its version.
    @JvmField
    var h: String = ""

    @JvmField
    var k: String = "1"

    @JvmStatic
    fun g(text: String?): String = text ?: ""

    /** The colour a theme attribute such as R.attr.colorPrimary resolves to in [context]. */
    @JvmStatic
    fun z(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** The ad unit ids named in [ids], separated by commas. */
    @JvmStatic
    fun E(ids: String): List<String> = ids.split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /** Hides the soft keyboard that [view] brought up. */
    @JvmStatic
    fun C(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
