package com.vungle.ads.internal.presenter

import android.content.DialogInterface
import android.app.Activity
import player.AppPrefs

/** The clear-queue dialog's OK button (kind 1): empties the playing queue and closes the queue screen. */
class ClearQueueListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        AppPrefs.clear()
        dialog.dismiss()
        (target as Activity).finish()
    }
}
