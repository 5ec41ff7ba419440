package player

import android.content.Context
import android.content.ServiceConnection
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.service.MusicService
import kotlin.random.Random

/**
 * The app's handle on the bound music service: its queue, the current song and the calls that
 * open the queue and play. Without a bound service the queue is empty and calls do nothing.
 */
object AppPrefs {
    @JvmField
    var musicService: MusicService? = null

    /** The service connections made by each screen that bound the service. */
    @JvmField
    val connections: MutableMap<Context, ServiceConnection> = HashMap()

    var boundService: MusicService?
        get() = musicService
        set(value) {
            musicService = value
        }

    val service: MusicService?
        get() = musicService

    @JvmStatic
    fun getPlayingQueue(): ArrayList<AudioEntity> = musicService?.syncedPlayingQueue() ?: ArrayList()

    @JvmStatic
    fun getCurrentIndex(): Int = musicService?.position ?: -1

    @JvmStatic
    fun currentSong(): AudioEntity = musicService?.currentSong() ?: AudioEntity.EMPTY

    @JvmStatic
    fun isPlaying(): Boolean = musicService?.isPlaying() ?: false

    /** Opens the queue at startIndex, and plays it when startPlaying is set. */
    @JvmStatic
    fun play(songs: List<AudioEntity>, startIndex: Int, startPlaying: Boolean) {
        musicService?.openQueue(songs, startIndex, startPlaying)
    }

    /** Plays the songs shuffled, starting from a random one. */
    @JvmStatic
    fun shuffle(songs: List<AudioEntity>) {
        val service = musicService ?: return
        if (songs.isEmpty()) return
        service.shuffleMode = 1
        service.openQueue(songs, Random.nextInt(songs.size), true)
    }

    /** Empties the queue, which stops playback. */
    @JvmStatic
    fun clear() {
        val service = musicService ?: return
        service.playingQueue.clear()
        service.originalPlayingQueue.clear()
        service.notifyChange(MusicService.QUEUE_CHANGED)
    }

    /** A download finished: the screens hear the change as a new state. */
    @JvmStatic
    fun recordDownload() = refresh()

    /** Tells the screens to show the queue and song again. */
    @JvmStatic
    fun refresh() {
        musicService?.sendChangeInternal(MusicService.META_CHANGED)
    }

    // The queue and the current index under the names PlayerActivity calls.
    @JvmStatic
    fun playlist(): ArrayList<AudioEntity> = getPlayingQueue()

    @JvmStatic
    fun currentIndex(): Int = getCurrentIndex()
}
