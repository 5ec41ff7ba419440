package musicservice

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.valbelor.basemusic.service.MusicService
import connection.ServiceCallback

/** Hands the bound music service, and its loss, on to the callback. */
class MusicServiceConnection(private val callback: ServiceCallback) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        callback.onServiceConnected((binder as MusicService.MusicBinder).service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        callback.onServiceDisconnected()
    }
}
