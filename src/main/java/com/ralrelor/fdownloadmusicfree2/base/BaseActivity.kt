/*
 * Gives every screen a view binding, inflated lazily and set as its content, and one broadcast
 * receiver that lives from onCreate to onDestroy. The receiver sends playlist updates to
 * loadDataPlaylist, finished downloads to onDownloadFinished, and rename or delete requests to
 * onFileAction. Any other action, such as the music meta or play-state broadcasts, calls the four
 * play-state hooks in turn. onFileAction ends by broadcasting ACTION_FINISH_DOWNLOAD, which the
 * same filter receives, so every live screen's onDownloadFinished runs. All the download helpers
 * pass their arguments to startDownload.
 */
package com.ralrelor.fdownloadmusicfree2.base

import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.us.shandian.giga.service.DownloadManagerService
import com.valbelor.basemusic.utils.RemoveAudioTask
import kotlinx.coroutines.launch
import java.io.File

/**
 * Base of every activity: shows the binding's root, and reloads when the playing song, the
 * playlists or the downloads change.
 */
abstract class BaseActivity<T : ViewBinding>(val bindingInflater: (LayoutInflater) -> T) : AppCompatActivity() {

    companion object {
        /** Index of the song a screen asked to play or download; -1 when none. */
        @JvmField
        var defaultIndex: Int = -1
    }

    /**
     * Inflated on first read, which is normally setContentView in onCreate. A subclass reading
     * binding before super.onCreate would inflate it there instead.
     */
    val binding: T by lazy { bindingInflater(layoutInflater) }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent has a null action and so falls to the else branch.
            when (intent?.action) {
                "ACTION_UPDATE_DATA_PLAYLIST" -> lifecycleScope.launch { loadDataPlaylist() }
                "ACTION_FINISH_DOWNLOAD" -> onDownloadFinished()
                // Sent by the song sheet's rename and delete dialogs; the screen in front does the file work once.
                "ACTION_RENAME_FILE", "ACTION_DELETE_FILE" ->
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) onFileAction(intent)
                else -> {
                    // Screens override whichever of these names they use; the rest stay empty, so
                    // all four are always called in this order.
                    refreshUi()
                    refreshView()
                    onMusicChanged()
                    onDataChanged()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Each action listed here reaches the when in onReceive; an action missing from this list
        // is never delivered.
        val filter = IntentFilter()
        listOf(
            "com.android.music.metachanged", "com.android.music.playstatechanged",
            "com.muiscdownloadv3.newsongchanged", "ACTION_UPDATE_DATA_PLAYLIST", "ACTION_FINISH_DOWNLOAD",
            "ACTION_RENAME_FILE", "ACTION_DELETE_FILE"
        ).forEach(filter::addAction)
        // Exported, so broadcasts sent from other processes, such as the com.android.music ones,
        // are delivered too.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate; the receiver must not outlive the activity.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * Renames (extras KEY_ID_SONG, KEY_PATH_SONG, KEY_NAME_SONG: the new title, the extension is kept) or deletes
     * (KEY_ID_SONG) a song's file, updates the media store, and tells the lists to reload.
     */
    private fun onFileAction(intent: Intent) {
        // A missing KEY_ID_SONG gives -1, which is appended to the media URI as it is.
        val id = intent.getIntExtra("KEY_ID_SONG", -1).toLong()
        val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
        if (intent.action == "ACTION_RENAME_FILE") {
            // Without a path extra the method returns with no toast and no broadcast.
            val file = File(intent.getStringExtra("KEY_PATH_SONG") ?: return)
            // A missing name becomes empty and gets the "not empty" message.
            val name = intent.getCharSequenceExtra("KEY_NAME_SONG")?.toString() ?: ""
            val message = when {
                name.isEmpty() -> R.string.new_song_name_is_not_empty
                // Compares against the name without extension: for "song.mp3", the name "song" is
                // refused.
                name == file.nameWithoutExtension -> R.string.new_song_name_must_to_be_diferrent_old_name
                else -> {
                    // The extension is kept: "/music/a.mp3" renamed to "b" becomes "/music/b.mp3";
                    // a file with no extension gets the bare name.
                    val target = File(file.parentFile, if (file.extension.isEmpty()) name else "$name.${file.extension}")
                    // If the rename fails, it returns silently: no toast, no media-store change,
                    // no broadcast.
                    if (!file.renameTo(target)) return
                    // Lists built from the media store show the new path, display name and title
                    // only after this update.
                    contentResolver.update(uri, ContentValues().apply {
                        put(MediaStore.MediaColumns.DATA, target.path)
                        put(MediaStore.MediaColumns.DISPLAY_NAME, target.name)
                        put(MediaStore.MediaColumns.TITLE, name)
                    }, null, null)
                    R.string.rename_song_successfully
                }
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // Only a successful rename goes on to the reload broadcast.
            if (message != R.string.rename_song_successfully) return
        } else {
            // The file path comes from the media store's DATA column; a null cursor or no row
            // returns before anything is deleted.
            val path = contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: return
            // The delete's result is ignored; the media row and the RemoveAudioTask entry are
            // removed either way.
            File(path).delete()
            contentResolver.delete(uri, null, null)
            RemoveAudioTask(applicationContext, id.toString()).execute()
            Toast.makeText(this, R.string.delete_song_successfully, Toast.LENGTH_SHORT).show()
        }
        // Both successful branches end here, so every registered screen reloads through
        // onDownloadFinished.
        sendBroadcast(Intent("ACTION_FINISH_DOWNLOAD"))
    }

    /** Reloads the playlists a screen shows. */
    open suspend fun loadDataPlaylist() {}

    /** The play-state hook, under the four names the screens override. */
    open fun refreshUi() {}
    open fun refreshView() {}
    open fun onMusicChanged() {}
    open fun onDataChanged() {}

    /** A download finished. */
    open fun onDownloadFinished() {}

    fun hideKeyboard() {
        // Falls back to the decor view when nothing has focus, so a window token is always at
        // hand.
        val view = currentFocus ?: window.decorView
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Downloads a song from its URL into the download folder. */
    fun startDownload(url: String, title: String, id: String, folder: String?, lyrics: String?) {
        // Every download helper below ends in this call.
        DownloadManagerService.startDownload(this, url, title, id, folder, lyrics)
    }

    /** Downloads a song. */
    fun requestDownload(audio: AudioEntity) = startDownload(audio.path, audio.title, audio.id, audio.folder, audio.lyrics)

    fun downloadWithUrl(url: String, title: String, id: String, folder: String?, lyrics: String?) =
        startDownload(url, title, id, folder, lyrics)

    fun downloadAudio(audio: AudioEntity) = requestDownload(audio)

    /**
     * Like the other helpers, passes its arguments unchanged to startDownload.
     */
    fun playYoutubeOnline(url: String, title: String, id: String, folder: String?, lyrics: String?) =
        startDownload(url, title, id, folder, lyrics)

    fun download(audio: AudioEntity) = requestDownload(audio)
}
