package app.ui.listeners

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.handlers.ViewProvider
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetSongBinding

class SongBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * The binding is lazy but is created in init by setContentView, before onCreate.
     */
    val binding: BottomSheetSongBinding by lazy { ViewProvider(this, 15).invoke() as BottomSheetSongBinding }
    var expanded = false

    init {
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of at peek
        // height.
        behavior.state = 3
    }
}
