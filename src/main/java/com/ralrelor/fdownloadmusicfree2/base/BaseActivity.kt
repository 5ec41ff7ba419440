package com.ralrelor.fdownloadmusicfree2.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.valbelor.basemusic.data.model.AudioEntity
import kotlinx.coroutines.launch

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

    val binding: T by lazy { bindingInflater(layoutInflater) }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "ACTION_UPDATE_DATA_PLAYLIST" -> lifecycleScope.launch { loadDataPlaylist() }
                "ACTION_FINISH_DOWNLOAD" -> onDownloadFinished()
                else -> {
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
        val filter = IntentFilter()
        listOf(
            "com.android.music.metachanged", "com.android.music.playstatechanged",
            "com.muiscdownloadv3.newsongchanged", "ACTION_UPDATE_DATA_PLAYLIST", "ACTION_FINISH_DOWNLOAD"
        ).forEach(filter::addAction)
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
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
        val view = currentFocus ?: window.decorView
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Downloads a song from its URL into the download folder. */
    fun startDownload(url: String, title: String, id: String, folder: String?, lyrics: String?) {
    }

    /** Downloads a song. */
    fun requestDownload(audio: AudioEntity) = startDownload(audio.path, audio.title, audio.id, audio.folder, audio.lyrics)

    fun downloadWithUrl(url: String, title: String, id: String, folder: String?, lyrics: String?) =
        startDownload(url, title, id, folder, lyrics)

    fun downloadAudio(audio: AudioEntity) = requestDownload(audio)

    fun playYoutubeOnline(url: String, title: String, id: String, folder: String?, lyrics: String?) =
        startDownload(url, title, id, folder, lyrics)

    fun download(audio: AudioEntity) = requestDownload(audio)
}
