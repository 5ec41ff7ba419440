/*
 * Handles the options in a playlist's more dialog: play the playlist from the start, open a rename
 * dialog prefilled with its name, or add its songs to the playing queue. Every branch dismisses
 * the more dialog after starting its action.
 */
package app.ui.listeners

import android.view.View
import android.widget.Toast
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.MorePlaylistDialog
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.PlaylistRenameListener
import com.valbelor.basemusic.data.model.Playlist
import player.AppPrefs
import app.callbacks.AudioActionDialog
import java.util.ArrayList

class PlaylistMenuClickListener(val playlist: Playlist, val dialog: MorePlaylistDialog, val mode: Int) : View.OnClickListener {

    /**
     * This two-argument form takes the arguments in swapped order and fixes mode to 1, the rename
     * branch.
     */
    constructor(dialog: MorePlaylistDialog, playlist: Playlist) : this(playlist, dialog, 1)

    override fun onClick(view: View?) {
        when (mode) {

            0 -> { // MorePlaylistDialog
                AppPrefs.play(ArrayList(playlist.songs), 0, true)
                dialog.dismiss()
            }

            1 -> { // MorePlaylistDialog
                val playlistUpdate = playlist
                val dialogAudio = AudioActionDialog(dialog.context, 4)
                dialogAudio.getBinding().textTitle.text = dialogAudio.context.getString(R.string.create_new_playlist)
                dialogAudio.getBinding().titleText.hint = dialogAudio.context.getString(R.string.enter_playlist_name)
                // The field starts with the current name and the cursor at its end; for a
                // 7-character name the selection is set to 7.
                dialogAudio.getBinding().titleText.setText(playlistUpdate.name)
                dialogAudio.getBinding().titleText.setSelection(playlistUpdate.name.length)
                // deleteRow is wired to PlaylistRenameListener, which gets the same playlist
                // object, and the two buttons get PlaylistDialogButtonListener modes 0 and 1.
                dialogAudio.getBinding().deleteRow.setOnClickListener(PlaylistRenameListener(dialogAudio, playlistUpdate))
                dialogAudio.getBinding().dismissButton.setOnClickListener(PlaylistDialogButtonListener(dialogAudio, 0))
                dialogAudio.getBinding().buttonClose.setOnClickListener(PlaylistDialogButtonListener(dialogAudio, 1))
                dialogAudio.show()
                // The rename dialog, built on dialog.context, is shown before the more dialog is
                // dismissed.
                dialog.dismiss()
            }

            else -> { // MorePlaylistDialog
                // With an empty queue, the songs start playing from index 0. Otherwise they are
                // appended to the list getPlayingQueue returns, and play is not called.
                if (AppPrefs.getPlayingQueue().isEmpty()) {
                    AppPrefs.play(ArrayList(playlist.songs), 0, true)
                } else {
                    AppPrefs.getPlayingQueue().addAll(playlist.songs)
                }
                // The toast shows the song count as a string, for example "12" for a 12-song
                // playlist, whichever of the two paths ran.
                Toast.makeText(dialog.context, dialog.context.getString(R.string.added_songs_to_playing_queue, playlist.songs.size.toString()), Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
        }
    }
}
