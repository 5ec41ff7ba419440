/*
 * Handles taps on the player's download control for the song AppPrefs reports as current. For a
 * checked entry it shows a toast if that path is already in
 * DownloadManagerService.downloadingUrls. Otherwise it starts a download through PlayerActivity:
 * direct tracks go by URL, and all others go through downloadAudio. The activity passed to the
 * constructor is kept for toasts, string lookup, downloads and its lifecycle scope.
 */
package com.ralrelor.fdownloadmusicfree2.ui

import android.view.View
import ads.RemoteConfig
import androidx.lifecycle.lifecycleScope
import com.ralrelor.fdownloadmusicfree2.R
import com.applogevent.logeventlib.EventSender
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.us.shandian.giga.service.DownloadManagerService
import com.valbelor.basemusic.utils.MusicHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.Track
import player.AppPrefs
import java.util.UUID

class PlayerDownloadClickListener : View.OnClickListener {
    val playerActivity: PlayerActivity

    constructor(playerActivity: PlayerActivity) {
        this.playerActivity = playerActivity
    }

    override fun onClick(v: View?) {
        val audioEntity: AudioEntity = AppPrefs.currentSong()
        // Unchecked entries skip the download path: the favourite toggle runs on the IO dispatcher and no
        // event is sent.
        if (audioEntity.checked) {
            if (DownloadManagerService.downloadingUrls.contains(audioEntity.path)) {
                MusicHelper.showToast(
                    playerActivity,
                    playerActivity.getString(R.string.the_song_is_downloading_please_wait)
                )
            } else {
                // The cast throws ClassCastException if the current entry's tag is not a Track.
                val track = audioEntity.tag as Track
                if (track.isDirect) {
                    // Each tap on a direct track passes a fresh random UUID, so repeated taps
                    // never reuse an id.
                    playerActivity.downloadWithUrl(
                        audioEntity.path,
                        audioEntity.title, UUID.randomUUID().toString(),
                        audioEntity.folder, audioEntity.lyrics
                    )
                } else {
                    playerActivity.downloadAudio(audioEntity)
                }
            }
            // This sits outside the inner if, so the event is sent even when the toast was shown
            // and no download started.
            EventSender.sendUserEvent(audioEntity.id, RemoteConfig.configSource,"")
        } else {
            playerActivity.lifecycleScope.launch(Dispatchers.IO) {
                toggleCurrentSongFavourite(playerActivity)
            }
        }
    }
}
