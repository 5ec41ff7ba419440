/*
 * Carries out the action that a row of SongBottomSheetDialog was wired for, chosen by mode, on the
 * dialog's song. Each branch starts its action using dialog.context and then dismisses the sheet.
 */
package app.ui.listeners

import android.media.MediaScannerConnection
import android.view.View
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.MusicHelper
import com.valbelor.basemusic.utils.ShareScanListener
import player.AppPrefs
import app.callbacks.AudioActionDialog
import app.callbacks.SongSortSheet

class SongMenuClickListener(val dialog: SongBottomSheetDialog, val song: AudioEntity, val mode: Int) : View.OnClickListener {

    /**
     * This constructor takes the arguments in swapped order and fixes mode 3, the add-to-queue
     * branch.
     */
    constructor(song: AudioEntity, dialog: SongBottomSheetDialog) : this(dialog, song, 3)

    override fun onClick(view: View?) {
        when (mode) {

            0 -> { // SongBottomSheetDialog
                val dialogAudio = AudioActionDialog(dialog.context, 1)
                dialogAudio.bindEntity(song)
                // Only this branch clears the window background before showing.
                dialogAudio.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialogAudio.show()
                dialog.dismiss()
            }

            1 -> { // SongBottomSheetDialog
                // Scans the song's file with no MIME types given; ShareScanListener receives the
                // song title and context and is called when the scan finishes.
                MediaScannerConnection.scanFile(dialog.context, arrayOf(song.path), null, ShareScanListener(song.title, dialog.context))
                dialog.dismiss()
            }

            2 -> { // SongBottomSheetDialog
                val dialogAudio = AudioActionDialog(dialog.context, 0)
                dialogAudio.bindEntity(song)
                dialogAudio.show()
                dialog.dismiss()
            }

            3 -> { // SongBottomSheetDialog
                // contains uses AudioEntity equality, so a song equal to one already queued is
                // reported and not added again.
                if (AppPrefs.getPlayingQueue().contains(song)) {
                    MusicHelper.showToast(dialog.context, dialog.context.getString(R.string.song_is_exist))
                } else {
                    // The success toast is shown before the song is appended.
                    MusicHelper.showToast(dialog.context, dialog.context.getString(R.string.add_song_success))
                    AppPrefs.getPlayingQueue().add(song)
                }
                dialog.dismiss()
            }

            else -> { // SongBottomSheetDialog
                // Any mode other than 0 to 3 opens SongSortSheet in mode 3 for this song.
                val menuSheet = SongSortSheet(dialog.context, 3)
                menuSheet.bindSong(song)
                menuSheet.show()
                dialog.dismiss()
            }
        }
    }
}
