package com.vungle.ads.internal.presenter

import android.content.DialogInterface
import android.app.Activity
import player.AppPrefs

/** The app's dialog button under this name; kind 1 confirms clearing the playing queue and closes the queue screen. */
class b_2(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        AppPrefs.clear()
        dialog.dismiss()
        (target as Activity).finish()
    }
}
