/*
 * Creates a playlist from an action-sheet dialog once the name passes two checks: it must not be
 * empty and it must not match an existing title. Each failed check shows a toast and returns with
 * the dialog still open. Database work runs on the IO dispatcher, while the toasts and dialog
 * calls run on the caller's dispatcher. On success it logs two analytics events, calls the
 * dialog's success callback and dismisses the dialog.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import android.os.Bundle
import android.widget.Toast
import com.ralrelor.fdownloadmusicfree2.R
import com.applogevent.logeventlib.EventSender
import com.google.firebase.analytics.FirebaseAnalytics
import com.valbelor.basemusic.utils.PlaylistDbHelper
import app.ui.listeners.ActionSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.applogevent.logeventlib.LogEvent

suspend fun submitNewPlaylist(dialog: ActionSheetDialog, name: String) {
    // Only a zero-length name is rejected; a name made only of spaces passes this check.
    if (name.isEmpty()) {
        Toast.makeText(dialog.context,
            dialog.context.getString(R.string.title_must_be_not_empty),
            Toast.LENGTH_SHORT).show()
        return
    }
    val isExists = withContext(Dispatchers.IO) {
        PlaylistDbHelper.getInstance(dialog.context).containsPlaylistTitle(name)
    }
    if (isExists) {
        Toast.makeText(dialog.context,
            dialog.context.getString(R.string.title_is_exist),
            Toast.LENGTH_SHORT).show()
        return
    }
    withContext(Dispatchers.IO) {
        val context = dialog.context
        // A single audio on the dialog takes precedence and is wrapped in a one-element list;
        // otherwise the dialog's audioList is used.
        if (dialog.audio != null)
            PlaylistDbHelper.getInstance(context).createPlaylist(context, name,
                arrayListOf(dialog.audio!!))
        else
            PlaylistDbHelper.getInstance(context).createPlaylist(context, name,
                dialog.audioList)

        val applicationContext = dialog.context.applicationContext

        // Analytics failures are swallowed, so the playlist, which already exists at this point,
        // still reaches the success path.
        try {
            FirebaseAnalytics.getInstance(applicationContext).logEvent("CREATE_PLAYLIST", Bundle())
        } catch (_: Exception) {
        }
    }

    // Failures while building or queuing this event are also ignored.
    try {
        val params = JSONObject()
        params.put("n","")

        val event = LogEvent("cp", params)

        EventSender.enqueue(event)
    } catch (e: Exception) { }
    // This is reached only if createPlaylist did not throw, because exceptions from that call are
    // not caught.
    dialog.onSuccess.invoke()
    dialog.dismiss()
}
