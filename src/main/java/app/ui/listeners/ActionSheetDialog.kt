/*
 * Reads a playlist name in a bottom sheet and, on OK, passes the dialog itself with the typed name
 * to submitNewPlaylist. Its fields are set by the caller before the sheet is shown.
 */
package app.ui.listeners

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.databinding.ActionBinding
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.submitNewPlaylist
import com.valbelor.basemusic.data.model.AudioEntity
import kotlinx.coroutines.launch

/**
 * The new-playlist sheet: a name field, OK and Cancel. The playlist starts with [audio], or else
 * with [audioList]; [onSuccess] runs once it is created.
 */
class ActionSheetDialog(context: Context) : BottomSheetDialog(context) {
    /**
     * Although lazy, this is first touched by setContentView in init, so it is inflated when the
     * dialog is constructed.
     */
    val binding: ActionBinding by lazy { ActionBinding.inflate(layoutInflater) }
    var audio: AudioEntity? = null
    val audioList = ArrayList<AudioEntity>()
    var onSuccess: () -> Any? = {}

    init {
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs when the sheet is first shown, after init has set the content view.
        binding.titleText.hint = context.getString(R.string.enter_playlist_name)
        binding.deleteRow.setOnClickListener {
            // The name is read when OK is tapped, and the work runs in the dialog's own lifecycle
            // scope.
            lifecycleScope.launch { submitNewPlaylist(this@ActionSheetDialog, binding.titleText.text.toString()) }
        }
        binding.dismissButton.setOnClickListener { dismiss() }
    }
}
