/*
 * Checks two adapter behaviours inside a real RecyclerView: removing play-queue rows through their
 * remove buttons, and the margins of the three native-ad holder types. Each list is measured and
 * laid out by hand at 1080 by 4000 px, so holders exist without a window. After a row's click, the
 * list must be laid out again before the next holder lookup. A music service is created per test
 * and handed to AppPrefs, and stop() clears that reference and destroys the service.
 */
package app.ui.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.ralrelor.fdownloadmusicfree2.R
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.service.MusicService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import player.AppPrefs

@RunWith(RobolectricTestRunner::class)
class AdapterRowsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get().apply {
        setTheme(R.style.Theme_MusicAppBase)
    }
    /**
     * Created but not started; the queue test hands its instance to AppPrefs.musicService, and the
     * queue assertions read back through AppPrefs.
     */
    private val service = Robolectric.buildService(MusicService::class.java).create()

    @After
    fun stop() {
        // Cleared before the destroy so no later test finds a destroyed service in the shared
        // AppPrefs.
        AppPrefs.musicService = null
        service.destroy()
    }

    /** A list on screen with [adapter], laid out once. */
    private fun show(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * Clicks the row's remove button, then measures and lays out again so holders match the
     * shortened list; without that, the next lookup may find no holder and the cast fails.
     */
    private fun RecyclerView.removeRow(position: Int) {
        (findViewHolderForAdapterPosition(position) as QueueViewHolder).binding.removeButton.performClick()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    @Test
    fun queueRemoveKeepsTheCurrentSongAndEmptyQueueClears() {
        val songs = (0..3).map { AudioEntity("$it", "song $it", "album", "/music/$it.mp3") }
        // Four songs with position 2, so song 2 is current before any removal.
        AppPrefs.musicService = service.get().apply { playingQueue = ArrayList(songs); position = 2 }
        val adapter = PlayQueueAdapter().apply { setItems(songs) }
        val list = show(adapter)

        list.removeRow(0) // before the current song: the index follows it
        assertEquals(songs.drop(1), adapter.items)
        assertEquals(songs.drop(1), AppPrefs.getPlayingQueue())
        assertEquals(songs[2], AppPrefs.currentSong())

        list.removeRow(2) // after it: nothing moves
        assertEquals(listOf(songs[1], songs[2]), AppPrefs.getPlayingQueue())
        assertEquals(songs[2], AppPrefs.currentSong())

        // These two removals at row 0 take songs 1 and 2, the current song included, which must
        // leave both the adapter and the queue empty.
        list.removeRow(0)
        list.removeRow(0)
        assertTrue(adapter.items.isEmpty())
        assertTrue(AppPrefs.getPlayingQueue().isEmpty())
    }

    @Test
    fun topOnAdRowsGetTheirMargins() {
        // Constructors and bind calls are paired by index, giving one single-row adapter per
        // holder type.
        val holders = listOf<(ATNativeAdView) -> RecyclerView.ViewHolder>(
            ::NativeAdBannerViewHolder, ::NativeAdHolder, ::NativeAdViewHolder)
        val binds = listOf<(RecyclerView.ViewHolder) -> Unit>(
            { (it as NativeAdBannerViewHolder).bindAd(NativeAd("p")) },
            { (it as NativeAdHolder).bindAd(NativeAd("p")) },
            { (it as NativeAdViewHolder).bindAd(NativeAd("p")) })
        // 10 dp in px, rounded to the nearest pixel: at density 2.75, 27.5 + 0.5 gives 28.
        val margin = (10 * activity.resources.displayMetrics.density + 0.5f).toInt()
        for (i in holders.indices) {
            // As the lists do it: the ad view is made in code and bound, then bound again on reuse.
            val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 1
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = holders[i](ATNativeAdView(parent.context))
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = binds[i](holder)
            }
            val list = show(adapter)
            // Rebinds the same holder, as on reuse. After this second bind the margins must still
            // be 10 dp on the left, top and right and 0 at the bottom, neither added to nor lost.
            adapter.notifyItemChanged(0)
            list.layout(0, 0, 1080, 4000)
            val params = list.getChildAt(0).layoutParams as RecyclerView.LayoutParams
            assertEquals(listOf(margin, margin, margin, 0),
                listOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
        }
    }
}
