package app.ui.listeners

import android.view.View
import app.callbacks.AudioActionDialog

/** The rename-playlist dialog's Cancel (0) and Close (1): both close it unchanged. */
class PlaylistDialogButtonListener(val dialog: AudioActionDialog, val which: Int) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
