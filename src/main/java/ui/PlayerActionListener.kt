/*
 * Handles the player screen's secondary buttons, one listener per kind. Most kinds act through the
 * music service in AppPrefs and do nothing when no service is bound; after any kind the activity's
 * setUpPlayer is called, so the screen is redrawn from the new state.
 */
package ui

import android.content.Intent
import android.media.audiofx.AudioEffect
import android.view.View
import app.callbacks.SleepTimerDialog
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.PlayerActivity
import com.ralrelor.fdownloadmusicfree2.ui.PlayingQueueActivity
import player.AppPrefs

/**
 * The player's other buttons: 0 sleep timer, 1 back, 2 the device's equalizer, 3 the playing
 * queue, 4 shuffle on/off, 5 repeat off, all, one.
 */
class PlayerActionListener(private val activity: PlayerActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> SleepTimerDialog(activity).show()
            1 -> activity.onBackPressed()
            2 -> {
                val intent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                    .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, AppPrefs.musicService?.player?.audioSessionId ?: 0)
                // Without an app that handles the equalizer intent nothing starts, instead of
                // startActivity throwing.
                if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
            }
            3 -> {
                activity.startActivity(Intent(activity, PlayingQueueActivity::class.java))
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            // 1 - mode flips between 0 and 1: 0 becomes 1 and 1 becomes 0.
            4 -> AppPrefs.musicService?.let { it.updateShuffleMode(1 - it.shuffleMode) }
            // The modulo cycles through the three repeat modes: 0 to 1, 1 to 2, 2 back to 0.
            5 -> AppPrefs.musicService?.let { it.updateRepeatMode((it.repeatMode + 1) % 3) }
        }
        activity.setUpPlayer()
    }
}
