package com.bumptech.glide

import android.content.Context
import android.preference.PreferenceManager
import org.json.JSONObject

/** The app's remote settings and the install referrer. */
object d_2 {
    /** Install referrer, URL-encoded once read. */
    @JvmField
    var a: String? = null

    /** Hidden-key decoder: the keys are not decoded here, so each comes back as it is given. */
    @JvmStatic
    fun p(key: String?): String = key ?: ""

    /** The stored remote settings (JSON under "remote_config"); empty when none are stored. */
    @JvmStatic
    fun w(context: Context): JSONObject = try {
        JSONObject(PreferenceManager.getDefaultSharedPreferences(context).getString("remote_config", null) ?: "{}")
    } catch (_: Exception) {
        JSONObject()
    }
}
