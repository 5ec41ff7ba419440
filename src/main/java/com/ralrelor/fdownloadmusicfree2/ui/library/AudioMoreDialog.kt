/*
 * A song's bottom sheet: showAudio fills the title and artist, checks the favourite state on IO,
 * and wires each row. Most rows hand the song to the queue, a sheet, a dialog or the share helper
 * and then dismiss. The favourite row instead toggles on IO and leaves the sheet open.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AudioActionDialog
import app.callbacks.SongSortSheet
import app.ui.handlers.ViewProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetSongMoreBinding
import com.valbelor.basemusic.data.model.AudioEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import player.AppPrefs
import util.AppUtils

/** A song's "more" sheet: play next, add to queue, add to playlist, favourite, share, rename, delete, details. */
class AudioMoreDialog(context: Context) : BottomSheetDialog(context) {
    var isFavourite = false
    /**
     * The binding comes from ViewProvider kind 3 and is cast, so that provider must return this
     * binding type.
     */
    val binding = ViewProvider(this, 3)() as BottomSheetSongMoreBinding

    init {
        setContentView(binding.root)
    }

    fun showAudio(index: Int, list: List<*>, adapter: RecyclerView.Adapter<*>) {
        // An index out of range, or an item that is not an AudioEntity, returns with the sheet
        // left unfilled.
        val audio = list.getOrNull(index) as? AudioEntity ?: return
        binding.textTitle.text = audio.title
        binding.textSub.text = audio.artist
        // The favourite check runs off the main thread once the sheet is bound.
        lifecycleScope.launch(Dispatchers.IO) { updateFavouriteState(audio) }
        binding.layoutPlay.setOnClickListener {
            // Plays next: right after the current song in the queue.
            val queue = AppPrefs.getPlayingQueue()
            // With an empty queue, the song starts playing alone. Otherwise it is inserted after
            // the current entry: if the current index is 3, it goes to position 4.
            if (queue.isEmpty()) AppPrefs.play(arrayListOf(audio), 0, true)
            else queue.add(AppPrefs.getCurrentIndex() + 1, audio)
            dismiss()
        }
        binding.layoutAddToPlayingQueue.setOnClickListener {
            val queue = AppPrefs.getPlayingQueue()
            // An empty queue starts a new one with this song; otherwise the song is appended at
            // the end.
            if (queue.isEmpty()) AppPrefs.play(arrayListOf(audio), 0, false) else queue.add(audio)
            // The count in the message is "1" because exactly one song is added.
            Toast.makeText(context, context.getString(R.string.added_songs_to_playing_queue, "1"), Toast.LENGTH_SHORT).show()
            dismiss()
        }
        binding.layoutAddPlaylist.setOnClickListener {
            // Only the single song is handed over; the list is empty.
            AudioOptionsSheet(context).apply { setData(audio, emptyList()) }.show()
            dismiss()
        }
        // No dismiss here, so the sheet stays open after the toggle.
        binding.imageFavourite.setOnClickListener { lifecycleScope.launch(Dispatchers.IO) { toggleInPlaylist(audio) } }
        binding.layoutShare.setOnClickListener {
            AppUtils.shareSongs(context, arrayListOf(audio.path))
            dismiss()
        }
        binding.layoutRename.setOnClickListener {
            // Kind 1 is the rename dialog and kind 0 below the delete one; the file work is done
            // by the screen in front.
            AudioActionDialog(context, 1).apply { bindEntity(audio) }.show()
            dismiss()
        }
        binding.layoutDeleteFromDevice.setOnClickListener {
            AudioActionDialog(context, 0).apply { bindEntity(audio) }.show()
            dismiss()
        }
        binding.layoutDetail.setOnClickListener {
            // Kind 3 with bindSong shows the song's details.
            SongSortSheet(context, 3).apply { bindSong(audio) }.show()
            dismiss()
        }
    }
}
