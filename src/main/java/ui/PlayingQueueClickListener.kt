/*
 * Handles the playing-queue screen's buttons, choosing the action by the id given at construction.
 * Id 0 closes the screen with a fade, 1 toggles shuffle, 2 cycles the repeat mode, and any other
 * id asks before clearing the queue. Shuffle and repeat change the music service's mode, then
 * redraw the button icon from the mode the service reports afterwards. With no service running the
 * modes stay unchanged and the icons fall back to their off images.
 */
package ui

import android.app.AlertDialog
import android.view.View
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.PlayingQueueActivity
import dialog.DialogButtonListener
import player.AppPrefs

class PlayingQueueClickListener(private val activity: PlayingQueueActivity, val id: Int) :
    View.OnClickListener {

    override fun onClick(v: View) = activity.let {
        when (id) {
            0 -> {
                it.finish()
                // Called right after finish so the closing uses the fade animations in place of
                // the default transition.
                it.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            1 -> {
                // Shuffle
                AppPrefs.musicService?.let { service ->
                    if (service.shuffleMode == 0) service.updateShuffleMode(1)
                    else {
                        // Any mode other than 0, not only 1, goes back to 0.
                        service.updateShuffleMode(0)
                    }
                }
                // The mode is read again, not taken from the value just set, so the icon shows
                // what the service now holds.
                it.binding.shuffle.setImageResource(if (AppPrefs.musicService?.shuffleMode == 1) R.drawable.ic_shuffle_on else R.drawable.ic_shuffle_player)
                // The list is reloaded from AppPrefs after the shuffle change.
                it.adapter.setItems(AppPrefs.getPlayingQueue())
                // The counter is 1-based: current index 4 in a queue of 10 reads "5 / 10".
                it.binding.queueCount.text =
                    (AppPrefs.getCurrentIndex() + 1).toString() + " / " + AppPrefs.getPlayingQueue().size
            }
            2 -> {
                // Repeat
                AppPrefs.musicService?.let { service ->
                    when (service.repeatMode) {
                        // Repeat cycles 0 → 1 → 2 → 0; any other value resets to 0.
                        0 -> {
                            service.updateRepeatMode(1)
                        }
                        1 -> {
                            service.updateRepeatMode(2)
                        }
                        else -> {
                            service.updateRepeatMode(0)
                        }
                    }
                }
                // 1 and 2 get their own icons; 0, unknown values and a missing service all show
                // no-repeat.
                val m = when (AppPrefs.musicService?.repeatMode) {
                    0 -> R.drawable.ic_no_repeat
                    1 -> R.drawable.ic_repeat_player
                    2 -> R.drawable.ic_repeat_one
                    else -> R.drawable.ic_no_repeat
                }
                it.binding.repeat.setImageResource(m)
            }

            else -> {

                // This branch itself clears nothing: the positive button hands the activity to
                // ClearQueueListener with 1, and the negative uses DialogButtonListener with 2.
                val builder = AlertDialog.Builder(it)
                builder.setTitle(it.getString(R.string.clear_playing_queue))
                builder.setMessage(it.getString(R.string.do_you_want_to_clear_playing_queue))
                builder.setPositiveButton(it.getString(android.R.string.ok), com.vungle.ads.internal.presenter.ClearQueueListener(it, 1))
                builder.setNegativeButton(it.getString(R.string.cancel), DialogButtonListener(2))
                builder.create().show()
            }
        }
    }
}
