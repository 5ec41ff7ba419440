/*
 * Robolectric tests of the Playlists tab. They cover creating playlists from the plus sheet, a
 * playlist's "more" sheet (play, queue, rename, delete), the playlist screen with its song picker
 * and lifecycle reloads, the song sheet on that screen, and adding an artist's songs through the
 * "add to playlist" sheet. Each test writes four songs and reloads them into a title map. start()
 * then saves the given playlists on the I/O thread before launching MainActivity, so the tab reads
 * them on its first load. Every database access in the test goes through onIo on one background
 * thread. Results are checked against what the tab shows, the AppPrefs queue, toasts and what the
 * database stores.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import ads.AdConfig
import ads.RemoteConfig
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.callbacks.AudioActionDialog
import app.callbacks.SongSortSheet
import app.ui.adapter.AlbumArtistPlaylistAdapter
import app.ui.listeners.ActionSheetDialog
import app.ui.listeners.SongBottomSheetDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.databinding.SheetBinding
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch.waitFor
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.AudioOptionsSheet
import com.ralrelor.fdownloadmusicfree2.ui.library.artist.ArtistFragment
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.data.model.Playlist
import com.valbelor.basemusic.utils.PlaylistDbHelper
import loader.AlbumSongLoader
import mediastore.MediaFolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import player.AppPrefs
import java.util.concurrent.Executors

/** The Playlists tab, a playlist's sheet and screen, the song picker, and the "add to playlist" sheet. */
@RunWith(RobolectricTestRunner::class)
class PlaylistScreensTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * One background thread for every database call the test makes, so database work never runs on
     * the test thread. It is shut down in tearDown.
     */
    private val io = Executors.newSingleThreadExecutor()
    /**
     * A getter, not a stored value, so each use calls getInstance again and picks up a new
     * instance after closeDatabase.
     */
    private val db get() = PlaylistDbHelper.getInstance(app)
    private lateinit var main: MainActivity
    /**
     * Songs keyed by title. associateBy keeps the last song for a title that repeats, and getValue
     * throws for a title that is not there.
     */
    private lateinit var songs: Map<String, AudioEntity>

    /**
     * Blocks until the block has run on the I/O thread. A failure comes back wrapped by
     * Future.get.
     */
    private fun <T> onIo(block: () -> T): T = io.submit(block).get()

    @get:Rule
    val crashes = AppLaunch.CrashWatch()

    @Before
    fun setUp() {
        // The database is closed both before and after each test, so every test starts on a fresh
        // instance.
        AppLaunch.closeDatabase()
        AppPrefs.musicService = null
        ShadowToast.reset()
        val dir = MediaFolder.create()
        MediaFolder.writeWav(dir, "apple.wav", "Apple", "Anna", "Morning", "Jazz", 1, 1000)
        MediaFolder.writeWav(dir, "blue.wav", "Blue", "Anna", "Morning", "Rock", 1, 2000)
        MediaFolder.writeWav(dir, "cloud.wav", "Cloud", "Ben", "Night", "Jazz", 1, 3000)
        MediaFolder.writeWav(dir, "dawn.wav", "Dawn", "Ben", "Night", "Rock", 1, 4000)
        MediaFolder.register()
        // Loaded after register, so each playlist is built from the media store's own entries and
        // their ids.
        songs = AlbumSongLoader.load(app).associateBy { it.title }
        RemoteConfig.settings.isInterAds = false
    }

    @After
    fun tearDown() {
        RemoteConfig.settings = AdConfig()
        RemoteConfig.config = RemoteConfig.settings
        AppPrefs.musicService = null
        AppLaunch.closeDatabase()
        io.shutdown()
    }

    /** Saves playlists of these titles' songs, then launches the app and opens the Library tab. */
    private fun start(vararg playlists: Pair<String, List<String>>) {
        // Playlists are saved before launch, so the tab shows them on its first load without any
        // reload.
        onIo { playlists.forEach { (name, titles) -> db.createPlaylist(app, name, ArrayList(titles.map { songs.getValue(it) })) } }
        main = AppLaunch.launch().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.item_library
        // The tab always lists Favorites first, then the saved playlists in the order they were
        // given, e.g. start("Road" to …, "Gym" to …) waits for [Favorites, Road, Gym].
        waitFor { shown() == listOf("Favorites") + playlists.map { it.first } }
    }

    private inline fun <reified T> page(): T = main.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Looked up again on every use, so it always reads the current fragment's binding.
     */
    private val tab get() = page<PlaylistFragment>().binding

    /** The playlist titles the tab shows. */
    private fun shown() = main.supportFragmentManager.fragments.filterIsInstance<PlaylistFragment>().singleOrNull()
        ?.let { (it.binding.recyclerViewList.adapter as AlbumArtistPlaylistAdapter?)?.items?.map { p -> (p as Playlist).name } }

    /** The list's row at [position], laid out as on a phone screen. */
    private fun row(list: RecyclerView, position: Int): View {
        // Without a real measure and layout, no view holders are bound under Robolectric. The !!
        // then fails, so each click first forces a 1080 by 6000 layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    private inline fun <reified T> latest(): T = ShadowDialog.getLatestDialog() as T

    private fun titles(list: List<Any?>) = list.filterIsInstance<AudioEntity>().map { it.title }

    /**
     * single fails if no stored playlist has that name, or more than one does.
     */
    private fun stored(name: String) = onIo { db.getAllPlaylists().single { it.name == name }.songs.map { it.title } }

    /** Taps the playlist row at [position] and follows it into its screen. */
    private fun openPlaylist(position: Int): ActivityController<DetailPlaylistActivity> {
        row(tab.recyclerViewList, position).performClick()
        // The detail screen is built from the intent the row started. Its title is then waited
        // for, because the playlist loads asynchronously.
        val screen = Robolectric.buildActivity(DetailPlaylistActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        waitFor { screen.get().binding.textTitle.text.isNotEmpty() }
        return screen
    }

    @Test
    fun thePlusSheetCreatesPlaylistsAndTheTabReloads() {
        start()
        // Each name typed into the plus sheet adds one playlist at the end of the list, after
        // Favorites: first Road, then Gym.
        for ((name, all) in listOf("Road" to listOf("Favorites", "Road"), "Gym" to listOf("Favorites", "Road", "Gym"))) {
            tab.imagePlus.performClick()
            val sheet = latest<ActionSheetDialog>()
            sheet.binding.titleText.setText(name)
            sheet.binding.deleteRow.performClick()
            waitFor { shown() == all }
            assertFalse(sheet.isShowing)
        }
        // The header counts Favorites too, so after two creations it shows the plural string for
        // 3.
        assertEquals(main.resources.getQuantityString(R.plurals.playlist_count, 3, 3), tab.textHeader.text.toString())
    }

    @Test
    fun aPlaylistsSheetPlaysQueuesRenamesAndDeletes() {
        start("Road" to listOf("Apple", "Blue"), "Gym" to listOf("Cloud"))
        fun sheet(position: Int): MorePlaylistDialog {
            row(tab.recyclerViewList, position).findViewById<View>(R.id.image_more).performClick()
            // The sheet fills its title asynchronously, so the helper waits for it before handing
            // the sheet back.
            return latest<MorePlaylistDialog>().also { waitFor { it.binding.textTitle.text.isNotEmpty() } }
        }
        // Row 0 is Favorites, so row 1 is Road and row 2 is Gym.
        var more = sheet(1)
        assertEquals("Road", more.binding.textTitle.text.toString())
        more.binding.layoutPlay.performClick()
        assertFalse(more.isShowing)
        assertEquals(listOf("Apple", "Blue"), titles(AppPrefs.getPlayingQueue()))
        more = sheet(2)
        // Gym's one song, Cloud, is appended after Road's songs, and the toast reports the count
        // "1".
        more.binding.layoutAddToPlayingQueue.performClick()
        assertEquals(listOf("Apple", "Blue", "Cloud"), titles(AppPrefs.getPlayingQueue()))
        assertEquals(main.getString(R.string.added_songs_to_playing_queue, "1"), toast())

        sheet(1).binding.layoutRename.performClick()
        val rename = latest<AudioActionDialog>()
        // Two refused names, each checked with a clean toast state: an empty title, and Gym, which
        // another playlist already uses. The dialog stays open after both.
        for ((name, refusal) in listOf("" to R.string.title_must_be_not_empty, "Gym" to R.string.title_is_exist)) {
            ShadowToast.reset()
            rename.getBinding().titleText.setText(name)
            rename.getBinding().deleteRow.performClick()
            // The refusal's toast appears asynchronously, so it is waited for before being
            // compared.
            waitFor { toast() != null }
            assertEquals(main.getString(refusal), toast())
            assertTrue(rename.isShowing)
        }
        rename.getBinding().titleText.setText("Drive")
        rename.getBinding().deleteRow.performClick()
        // The rename keeps the playlist in place and keeps its songs, so Drive still holds Apple
        // and Blue.
        waitFor { shown() == listOf("Favorites", "Drive", "Gym") }
        assertFalse(rename.isShowing)
        assertEquals(listOf("Apple", "Blue"), stored("Drive"))

        // Row 2 is Gym. Deleting it leaves Favorites and Drive.
        sheet(2).binding.layoutDeleteFromDevice.performClick()
        waitFor { shown() == listOf("Favorites", "Drive") }
        // Playlists are kept on the device: a new database instance, as at the next start, reads them back.
        AppLaunch.closeDatabase()
        assertEquals(listOf("Favorites", "Drive"), onIo { db.getAllPlaylists().map { it.name } })
        assertEquals(listOf("Apple", "Blue"), stored("Drive"))
    }

    @Test
    fun aPlaylistsScreenPlaysShufflesAndAddsSongsFromThePicker() {
        start("Road" to listOf("Apple"))
        val screen = openPlaylist(1)
        val detail = screen.get()
        assertEquals(listOf("Apple"), titles(detail.adapter.items))
        // A playlist with songs hides the empty-state layout.
        assertEquals(View.GONE, detail.binding.layoutEmpty.visibility)

        detail.binding.imageAddSong.performClick()
        val picker = Robolectric.buildActivity(AddSongPlaylistActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val add = picker.binding.textAddSong
        // Only the songs not yet in the playlist are offered, newest first; the search matches titles and artists.
        waitFor { titles(picker.songAdapter.songs) == listOf("Dawn", "Cloud", "Blue") }
        // "ben" matches through the artist Ben, not any title, and keeps the newest-first order.
        picker.binding.editTextSearch.setText("ben")
        assertEquals(listOf("Dawn", "Cloud"), titles(picker.songAdapter.songs))
        // Clicking the same row twice selects and then deselects it. The add button is clickable
        // only while at least one song is selected.
        row(picker.binding.recyclerViewList, 0).performClick()
        assertTrue(add.isClickable)
        assertEquals(picker.getString(R.string.selected, "1"), picker.binding.textTitle.text.toString())
        row(picker.binding.recyclerViewList, 0).performClick()
        assertFalse(add.isClickable)
        picker.binding.editTextSearch.setText("")
        // The search is cleared first, so "add all" selects all three songs offered, not just the
        // two that matched.
        picker.binding.layoutAddAll.performClick()
        assertEquals(picker.getString(R.string.selected, "3"), picker.binding.textTitle.text.toString())
        add.performClick()
        waitFor { picker.isFinishing }
        assertEquals("Added 3 songs to Road", toast())

        // The detail screen reloads its list on the way back through the lifecycle. Cycling it
        // this way makes it pick up the three songs the picker added.
        screen.pause().stop().restart().start().resume()
        waitFor { titles(detail.adapter.items).size == 4 }
        // The screen's order matches the stored order, and play all queues that same order from
        // index 0.
        assertEquals(titles(detail.adapter.items), stored("Road"))
        detail.binding.layoutPlayAll.performClick()
        assertEquals(titles(detail.adapter.items), titles(AppPrefs.getPlayingQueue()))
        assertEquals(0, AppPrefs.getCurrentIndex())
        detail.binding.layoutShuffle.performClick()
        assertEquals(listOf("Apple", "Blue", "Cloud", "Dawn"), titles(AppPrefs.getPlayingQueue()).sorted())
        // Shuffle keeps the same four songs in the queue, so they are compared sorted, and the
        // service's shuffle mode reads 1.
        assertEquals(1, AppPrefs.musicService!!.shuffleMode)
    }

    @Test
    fun aPlaylistsScreenClosesOnReturnWhenItsPlaylistWasDeleted() {
        start("Road" to listOf("Apple"))
        // The playlist is deleted while the screen is stopped. On resume the screen finds it gone
        // and finishes itself.
        val screen = openPlaylist(1).pause().stop()
        onIo { db.deletePlaylist(screen.get().playlist, app) }
        screen.restart().start().resume()
        waitFor { screen.get().isFinishing }
    }

    @Test
    fun aSongsSheetOnThePlaylistScreenRemovesItAndTogglesItsFavourite() {
        start("Road" to listOf("Apple", "Blue"))
        val detail = openPlaylist(1).get()
        fun sheet(position: Int): SongBottomSheetDialog {
            // On this screen the row's image view is what opens the song's sheet.
            row(detail.binding.recyclerViewSong, position).findViewById<View>(R.id.image).performClick()
            return latest()
        }
        // Removing Apple, row 0, updates both the list and the stored playlist to just Blue.
        sheet(0).binding.layoutRemove.performClick()
        waitFor { titles(detail.adapter.items) == listOf("Blue") }
        assertEquals(listOf("Blue"), stored("Road"))

        val blue = sheet(0)
        val heart = blue.binding.imageFavourite
        // The resource id the heart's current drawable was created from, or null once the drawable
        // is cleared.
        fun drawn() = heart.drawable?.let { shadowOf(it).createdFromResId }
        waitFor { drawn() == R.drawable.ic_heart }
        // The first click fills the heart and adds Blue to favourites, and the second click
        // reverses both. Each step checks the sheet's expanded flag, the icon and the database.
        for ((filled, icon) in listOf(true to R.drawable.ic_favourite_fill, false to R.drawable.ic_heart)) {
            heart.performClick()
            waitFor { blue.expanded == filled && drawn() == icon }
            assertEquals(filled, onIo { db.isInPlaylist(songs.getValue("Blue"), app) })
            // The drawable is cleared, so the next wait can only pass on an icon set after the
            // next click, not on a stale one.
            heart.setImageDrawable(null)
        }

        sheet(0).binding.layoutRemove.performClick()
        // Once the last song is removed, the empty layout shows and the song list is hidden.
        waitFor { detail.binding.layoutEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, detail.binding.recyclerViewSong.visibility)
    }

    @Test
    fun anArtistsSongsGoToAPlaylistThroughTheAddToPlaylistSheet() {
        start("Road" to listOf())
        val artists = page<ArtistFragment>()
        waitFor { artists.rvArtistAdapter.items.size == 2 }
        // Row 2 of the artist list is Ben, whose songs the sheet gives as Dawn then Cloud.
        row(artists.binding.recyclerView, 2).findViewById<View>(R.id.image_more).performClick()
        val more = latest<SongSortSheet>()
        (more.binding.value as SheetBinding).layoutAddPlaylist.performClick()
        // The artist sheet closes, and the "add to playlist" sheet opens asynchronously in its
        // place.
        waitFor { ShadowDialog.getLatestDialog() is AudioOptionsSheet }
        assertFalse(more.isShowing)
        val options = latest<AudioOptionsSheet>()
        assertEquals(listOf("Dawn", "Cloud"), titles(options.songs))
        val list = options.findViewById<RecyclerView>(R.id.recycler_view_playlist)!!
        // The options list holds Favorites and Road, so row 1 is Road, which starts empty.
        waitFor { options.adapter.items.size == 2 }
        row(list, 1).performClick()
        waitFor { !options.isShowing }
        assertEquals(main.getString(R.string.add_song_success), toast())
        assertEquals(listOf("Dawn", "Cloud"), stored("Road"))
        // Back on the tab, the reloaded list shows a playlist now holding two songs.
        waitFor { (tab.recyclerViewList.adapter as AlbumArtistPlaylistAdapter).items.any { (it as Playlist).songs.size == 2 } }
    }
}
