package ui

import android.view.View
import player.AppPrefs

/** The player's transport buttons: 1 play/pause, 2 next, 3 previous; 0 (the screen itself) does nothing. */
class PlayerControlListener(val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val service = AppPrefs.musicService ?: return
        when (kind) {
            1 -> if (service.isPlaying()) service.pause() else service.play()
            2 -> service.playNextSong()
            3 -> service.playPreviousSong()
        }
    }
}
