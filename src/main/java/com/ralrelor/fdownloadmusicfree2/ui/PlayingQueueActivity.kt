package com.ralrelor.fdownloadmusicfree2.ui

import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ScrollListener
import app.ui.adapter.PlayQueueAdapter
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityPlayingQueueBinding
import player.AppPrefs
import ui.PlayingQueueClickListener
import ui.QueueSwipeCallback

/** The playing queue: the current song marked; tap plays, the remove button or a swipe takes a song out, a drag moves it. */
class PlayingQueueActivity : BaseActivity<ActivityPlayingQueueBinding>(ActivityPlayingQueueBinding::inflate) {

    val adapter = PlayQueueAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(ScrollListener(this, 7))
        ItemTouchHelper(QueueSwipeCallback(this, adapter)).attachToRecyclerView(binding.recyclerView)
        binding.imageBack.setOnClickListener(PlayingQueueClickListener(this, 0))
        binding.shuffle.setOnClickListener(PlayingQueueClickListener(this, 1))
        binding.repeat.setOnClickListener(PlayingQueueClickListener(this, 2))
        binding.imageClear.setOnClickListener(PlayingQueueClickListener(this, 3))
        onMusicChanged()
    }

    /** Shows the queue, the "n / total" label and the mode icons again after the song or the queue changed. */
    override fun onMusicChanged() {
        adapter.setItems(AppPrefs.getPlayingQueue())
        binding.queueCount.text = (AppPrefs.getCurrentIndex() + 1).toString() + " / " + AppPrefs.getPlayingQueue().size
        binding.shuffle.setImageResource(if (AppPrefs.musicService?.shuffleMode == 1) R.drawable.ic_shuffle_on else R.drawable.ic_shuffle_player)
        binding.repeat.setImageResource(
            when (AppPrefs.musicService?.repeatMode) {
                1 -> R.drawable.ic_repeat_player
                2 -> R.drawable.ic_repeat_one
                else -> R.drawable.ic_no_repeat
            }
        )
    }
}
