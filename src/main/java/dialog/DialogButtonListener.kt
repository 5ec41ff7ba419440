package dialog

import android.content.DialogInterface

/** A dialog button that only closes its dialog (kind 2: cancel). */
class DialogButtonListener(val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
