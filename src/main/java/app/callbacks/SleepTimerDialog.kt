/*
 * Shows a bottom sheet for choosing a delay, then schedules a pause of the music service on a
 * main-thread handler. The companion holds the single pending Runnable and its end time as
 * process-wide state, so every sheet and every caller of startTimer or cancelTimer share one
 * timer. The presets and the wheels both go through startAndDismiss, which converts minutes to
 * milliseconds. Each new sheet reads remainingMillis once to show the time left.
 */
package app.callbacks

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetSleepTimerBinding as SleepTimerBinding
import player.AppPrefs
import util.AppUtils

/**
 * The sleep timer sheet (Home and the player): a preset or the hour/minute wheels start the timer,
 * cancel stops it. When the time is up, playback pauses.
 */
class SleepTimerDialog(mContext: Context) : BottomSheetDialog(mContext) {
    val binding = SleepTimerBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        binding.run {
            wheelPickerHour.adapter = NumberAdapter(24)
            wheelPickerMinute.adapter = NumberAdapter(60)
            layout15m.setOnClickListener { startAndDismiss(15) }
            layout30m.setOnClickListener { startAndDismiss(30) }
            layout45m.setOnClickListener { startAndDismiss(45) }
            layout60m.setOnClickListener { startAndDismiss(60) }
            layoutSetTimer.setOnClickListener {
                // NumberAdapter shows each position as its own number, so a wheel's position is
                // its value: 1 hour and 30 minutes gives 90.
                val minutes = wheelPickerHour.currentPosition * 60 + wheelPickerMinute.currentPosition
                // With both wheels at zero, nothing starts and the sheet stays open.
                if (minutes > 0) startAndDismiss(minutes)
            }
            textCancel.setOnClickListener { cancelTimer(); dismiss() }
            textDone.setOnClickListener { dismiss() }
            // This is read only once, when the sheet is built, so the label does not count down
            // while the sheet is open.
            val remaining = remainingMillis()
            textTimeRemaining.visibility = if (remaining > 0) View.VISIBLE else View.GONE
            textTimeRemaining.text = AppUtils.formatDuration(remaining)
        }
    }

    private fun startAndDismiss(minutes: Int) {
        // Minutes become milliseconds as a Long, so 15 gives 900000.
        startTimer(minutes * 60_000L)
        dismiss()
    }

    private class NumberAdapter(val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = count
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { textSize = 24f }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "%02d".format(position)
        }
    }

    companion object {
        /**
         * Built on the main looper, so the pause runs on the UI thread whichever thread starts the
         * timer.
         */
        private val handler = Handler(Looper.getMainLooper())
        /**
         * A value of 0 means no timer is running, and remainingMillis depends on this.
         */
        private var endTime = 0L
        private val stopPlayback = Runnable {
            // Clearing endTime when the timer fires makes remainingMillis report 0 afterwards; if
            // no music service is set, nothing is paused.
            endTime = 0L
            AppPrefs.musicService?.pause()
        }

        /** Pauses playback after [millis]; a timer already running is replaced. */
        @JvmStatic
        fun startTimer(millis: Long) {
            // Removing the pending run first keeps at most one pause scheduled.
            handler.removeCallbacks(stopPlayback)
            // elapsedRealtime is unaffected by changes to the wall clock, so the stored end time
            // stays comparable.
            endTime = SystemClock.elapsedRealtime() + millis
            handler.postDelayed(stopPlayback, millis)
        }

        @JvmStatic
        fun cancelTimer() {
            handler.removeCallbacks(stopPlayback)
            endTime = 0L
        }

        /** The time left on the running timer, or 0 when none runs. */
        @JvmStatic
        fun remainingMillis(): Long = if (endTime == 0L) 0L else maxOf(0L, endTime - SystemClock.elapsedRealtime())
    }
}
