/*
 * Shows a bottom sheet of actions for one song in a playlist. setAudio fills in the title and
 * artist and wires each row: play from that song, the SongMenuClickListener modes, and removal or
 * favourite toggling. Removal and favourite toggling run on the IO dispatcher and report back
 * through the callback. The binding is lazy but is forced at construction by setContentView, so
 * the views exist before setAudio is called.
 */
package app.ui.listeners

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.handlers.ViewProvider
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.addOrRemoveSongFromPlaylist
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.removeSongFromPlaylist
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.updateSongFavourite
import com.valbelor.basemusic.data.model.Playlist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import player.AppPrefs
import com.ralrelor.fdownloadmusicfree2.databinding.BottomSheetSongPlaylistMoreBinding as BottomSheetSongBinding

class SongBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    /**
     * Built by ViewProvider with mode 15 and cast to the bottom sheet binding; the cast throws if
     * the provider returns another type.
     */
    val binding: BottomSheetSongBinding by lazy { ViewProvider(this, 15).invoke() as BottomSheetSongBinding }
    var expanded = false

    init {
        setContentView(binding.root)
    }

    /**
     * Shows the song at [position] of [playlist]; [callback] gets true when the playlist changed
     * (a song removed, or favourites toggled in the favourites playlist).
     */
    fun setAudio(playlist: Playlist, position: Int, callback: (Any?) -> Unit) {
        // position must be a valid index of playlist.songs, or this throws before any view is
        // touched.
        val song = playlist.songs[position]
        // Narrows the Any?-taking callback to a Boolean-taking function that is passed to the
        // playlist helpers below.
        val changed: (Boolean) -> Unit = { callback(it) }
        binding.textTitle.text = song.title
        binding.textSub.text = song.artist
        binding.layoutPlay.setOnClickListener {
            // Plays a copy of the whole playlist starting at the tapped song; for example,
            // position 2 starts at the third song.
            AppPrefs.play(ArrayList(playlist.songs), position, true)
            dismiss()
        }
        // Each row gets its own listener: rename is mode 0, share 1, delete 2 and detail 4, and
        // the two-argument constructor gives add-to-queue mode 3.
        binding.layoutAddToPlayingQueue.setOnClickListener(SongMenuClickListener(song, this))
        binding.layoutRename.setOnClickListener(SongMenuClickListener(this, song, 0))
        binding.layoutShare.setOnClickListener(SongMenuClickListener(this, song, 1))
        binding.layoutDeleteFromDevice.setOnClickListener(SongMenuClickListener(this, song, 2))
        binding.layoutDetail.setOnClickListener(SongMenuClickListener(this, song, 4))
        binding.layoutRemove.setOnClickListener {
            // Each tap starts a new coroutine on Dispatchers.IO and passes the dialog and changed
            // so the helper can report back.
            CoroutineScope(Dispatchers.IO).launch { removeSongFromPlaylist(playlist, position, this@SongBottomSheetDialog, changed) }
        }
        binding.imageFavourite.setOnClickListener {
            CoroutineScope(Dispatchers.IO).launch { addOrRemoveSongFromPlaylist(this@SongBottomSheetDialog, song, playlist, changed) }
        }
        // Launched on every setAudio call, on Dispatchers.IO, with this dialog and the song.
        CoroutineScope(Dispatchers.IO).launch { updateSongFavourite(this@SongBottomSheetDialog, song) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate so the sheet's behavior is available when its state is changed.
        behavior.state = 3
    }
}
