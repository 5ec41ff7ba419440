/*
 * Handles clicks on the playlist detail screen, where the constructor's mode picks one action:
 * close the screen, play the playlist from its first song, shuffle it, or open the add-song screen
 * for this playlist. Modes 1 and 2 refresh the activity's adapter after handing the songs to
 * AppPrefs.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.AddSongPlaylistActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.DetailPlaylistActivity
import player.AppPrefs
import java.util.ArrayList

class DetailPlaylistClickListener(val activity: DetailPlaylistActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {

            // Finishes the activity, then sets the fade transition right after finish so the exit
            // uses these animations.
            0 -> { // DetailPlaylistActivity
                activity.finish()
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            1 -> { // DetailPlaylistActivity
                // Passes a new ArrayList built from the playlist's songs and starts at index 0, so
                // AppPrefs gets a separate list rather than the playlist's own.
                AppPrefs.play(ArrayList(activity.playlist.songs), 0, true)
                activity.adapter.refresh()
            }

            2 -> { // DetailPlaylistActivity
                AppPrefs.shuffle(ArrayList(activity.playlist.songs))
                activity.adapter.refresh()
            }

            3 -> { // DetailPlaylistActivity
                val intent = Intent(activity, AddSongPlaylistActivity::class.java)
                // The playlist id is sent under the key KEY_ID_PLAYLIST, and anything reading it
                // must use this exact string.
                intent.putExtra("KEY_ID_PLAYLIST", activity.playlistId)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            else -> { // DetailPlaylistActivity
                // Any mode other than 0 to 2 does exactly what mode 3 does.
                val intent = Intent(activity, AddSongPlaylistActivity::class.java)
                intent.putExtra("KEY_ID_PLAYLIST", activity.playlistId)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }
    }
}
