/*
 * Seeks playback only when the user lets go of the seek bar, passing the bar's progress to the
 * music service. It ignores changes while dragging and does nothing when no service is running.
 */
package ui

import android.widget.SeekBar
import player.AppPrefs

class ProgressSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(p0: SeekBar, i: Int, b: Boolean) {
    }

    override fun onStartTrackingTouch(p0: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val progress = seekBar.progress
        AppPrefs.musicService?.seekTo(progress)
    }
}
