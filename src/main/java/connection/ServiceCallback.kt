package connection

import android.app.Activity
import com.valbelor.basemusic.service.MusicService
import player.AppPrefs

/** What a screen does when the music service binds; kind 3 makes it the app's player service. */
class ServiceCallback(val activity: Activity, val kind: Int) {
    fun onServiceConnected(service: MusicService) {
        if (kind == 3) AppPrefs.musicService = service
    }

    fun onServiceDisconnected() {
        if (kind == 3) AppPrefs.musicService = null
    }
}
