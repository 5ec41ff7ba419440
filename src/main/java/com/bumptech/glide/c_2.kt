package com.bumptech.glide

/** The app's merged helpers (only the members used so far). */
object c_2 {
    // Search area: the hidden search configuration (SearchTask kind 0). Its address is hidden and
    // not decoded; the stored list is kept as fetched, marked with its version.
    @JvmField
    var h: String = ""

    @JvmField
    var k: String = "1"

    @JvmStatic
    fun g(text: String?): String = text ?: ""
}
