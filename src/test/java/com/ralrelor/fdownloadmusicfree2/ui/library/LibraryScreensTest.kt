/*
 * Robolectric tests of the Library tab. They cover the Songs list and its sort sheet, the album,
 * artist and genre grids with the screens they open, the "more" sheets of albums and artists, and
 * the search screen. Each test writes four WAV files with set titles, artists, albums and genres:
 * Anna has Apple and Blue on Morning, Ben has Cloud and Dawn on Night, Jazz holds Apple and Cloud,
 * and Rock holds Blue and Dawn. It registers them, then launches MainActivity on the Library tab.
 * Helpers find a fragment by type, force a list to lay out so a row can be clicked, and follow the
 * activity a click started. Results are read from adapters, the AppPrefs queue, toasts and started
 * intents.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import ads.AdConfig
import ads.RemoteConfig
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.callbacks.SongSortSheet
import app.ui.adapter.AudioAdapter
import app.ui.adapter.LibraryAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.databinding.SheetBinding
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch
import com.ralrelor.fdownloadmusicfree2.ui.AppLaunch.waitFor
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.album.AlbumActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.album.AlbumFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.artist.ArtistActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.artist.ArtistFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.genres.GenresActivity
import com.ralrelor.fdownloadmusicfree2.ui.library.genres.GenresFragment
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchActivity
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.AppPreferences
import loader.AlbumSongLoader
import mediastore.MediaFolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import player.AppPrefs

/** The Library tab's songs, albums, artists and genres, their screens and sheets, and the device search. */
@RunWith(RobolectricTestRunner::class)
class LibraryScreensTest {
    /**
     * The application context, used for loaders, the content resolver and preferences.
     */
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var main: MainActivity

    @get:Rule
    val crashes = AppLaunch.CrashWatch()

    @Before
    fun setUp() {
        // Shared singletons are cleared, so a preference instance or music service left by an
        // earlier test cannot leak into this one.
        AppPreferences.instance = null
        AppPrefs.musicService = null
        ShadowToast.reset()
        // Each writeWav call takes file name, title, artist, album and genre first. The four songs
        // are spread so that each artist, album and genre holds exactly two of them.
        val dir = MediaFolder.create()
        MediaFolder.writeWav(dir, "apple.wav", "Apple", "Anna", "Morning", "Jazz", 1, 1000)
        MediaFolder.writeWav(dir, "blue.wav", "Blue", "Anna", "Morning", "Rock", 1, 3000)
        MediaFolder.writeWav(dir, "cloud.wav", "Cloud", "Ben", "Night", "Jazz", 1, 4000)
        MediaFolder.writeWav(dir, "dawn.wav", "Dawn", "Ben", "Night", "Rock", 1, 2000)
        MediaFolder.register()
        // Set false before launch. tearDown swaps in a new AdConfig and points config at it, so
        // the change does not carry over to later tests.
        RemoteConfig.settings.isInterAds = false
        main = start()
    }

    @After
    fun tearDown() {
        RemoteConfig.settings = AdConfig()
        RemoteConfig.config = RemoteConfig.settings
        AppPrefs.musicService = null
    }

    /** Launches the app and opens the Library tab. */
    private fun start(): MainActivity {
        // The Library tab's pages are created only after the tab is selected. The presence of
        // GenresFragment is what the wait uses as the sign that they exist.
        val main = AppLaunch.launch().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.item_library
        waitFor { main.supportFragmentManager.fragments.any { it is GenresFragment } }
        return main
    }

    /**
     * single throws if the fragment type is absent or present more than once, so a test cannot act
     * on the wrong page by mistake.
     */
    private inline fun <reified T> page(): T = main.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** The list's row at [position], laid out as on a phone screen. */
    private fun row(list: RecyclerView, position: Int): View {
        // Without a real measure and layout, RecyclerView binds no view holders under Robolectric.
        // findViewHolderForAdapterPosition would then return null, and the !! fails. The 6000 px
        // height leaves room for every row in these small lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Follows the screen that [from] started. */
    private fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        // Checks that the click started the expected screen by class name, then builds that
        // activity from the very intent, so its extras reach it.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * filterIsInstance drops headers and ad items, leaving only songs.
     */
    private fun titles(items: List<Any?>) = items.filterIsInstance<AudioEntity>().map { it.title }

    @Test
    fun songsTabShowsTheSongsInEachOrderChosenInTheSortSheetAndPlaysThem() {
        val songs = page<ListFragment>()
        val list = songs.binding.recyclerView
        fun shown() = titles(songs.adapter.items)
        waitFor { shown().size == 4 }
        // The order the Songs tab shows before any sort option is picked.
        assertEquals(listOf("Cloud", "Blue", "Dawn", "Apple"), shown())
        // Songs added at different times, as downloads are.
        AlbumSongLoader.load(app).forEach {
            val added = mapOf("Dawn" to 10, "Apple" to 20, "Cloud" to 30, "Blue" to 40).getValue(it.title)
            val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, it.id.toLong())
            app.contentResolver.update(uri, ContentValues().apply { put(MediaStore.Audio.Media.DATE_ADDED, added) }, null, null)
        }
        // Row 0 is the list's header, which holds the sort button.
        row(list, 0).findViewById<View>(R.id.image_sort).performClick()
        val sheet = ShadowDialog.getLatestDialog() as SongSortSheet
        val rows = sheet.getSortBinding()
        // Clicking the same option twice flips its direction. Title goes A to Z and then Z to A.
        // Date added goes Blue, Cloud, Apple, Dawn (40, 30, 20, 10) and then the reverse. Date
        // modified does the same.
        for ((option, order) in listOf(rows.layoutTitle to listOf("Apple", "Blue", "Cloud", "Dawn"),
            rows.layoutTitle to listOf("Dawn", "Cloud", "Blue", "Apple"),
            rows.layoutDateAdd to listOf("Blue", "Cloud", "Apple", "Dawn"),
            rows.layoutDateAdd to listOf("Dawn", "Apple", "Cloud", "Blue"),
            rows.layoutDateModified to listOf("Cloud", "Blue", "Dawn", "Apple"),
            rows.layoutDateModified to listOf("Apple", "Dawn", "Blue", "Cloud"))) {
            option.performClick()
            waitFor { shown() == order }
        }
        // The last pick, date modified reversed, is saved to preferences as an SQL-style order
        // string.
        assertEquals("date_modified ASC", AppPreferences.getInstance(app).songSortOrder)

        // The header plays all in order or shuffled; a row plays the list from that song.
        row(list, 0).findViewById<View>(R.id.button_play_all).performClick()
        // Play all queues the list exactly as sorted and starts at index 0.
        assertEquals(listOf("Apple", "Dawn", "Blue", "Cloud"), titles(AppPrefs.getPlayingQueue()))
        assertEquals(0, AppPrefs.getCurrentIndex())
        // Row 0 is the header, and native ads may stand between songs.
        row(list, songs.adapter.items.indexOfFirst { (it as? AudioEntity)?.title == "Blue" } + 1).performClick()
        assertEquals("Blue", AppPrefs.currentSong().title)
        row(list, 0).findViewById<View>(R.id.button_shuffle).performClick()
        // Shuffle mode reads 1. The queue keeps all four songs, so it is compared after sorting
        // because the shuffled order is not fixed.
        assertEquals(1, AppPrefs.musicService!!.shuffleMode)
        assertEquals(listOf("Apple", "Blue", "Cloud", "Dawn"), titles(AppPrefs.getPlayingQueue()).sorted())
    }

    @Test
    fun anAlbumAnArtistAndAGenreOpenWithTheirSongs() {
        val albums = page<AlbumFragment>()
        // Two albums, Morning and Night. In this grid they sit at positions 2 and 3, and the album
        // sheets below use the same positions.
        waitFor { albums.albumAdapter.items.size == 2 }
        row(albums.binding.recyclerView, 3).performClick()
        val album = follow(main, AlbumActivity::class.java)
        waitFor { titles(album.adapter.items) == listOf("Cloud", "Dawn") }
        // Night holds Cloud and Dawn, the two songs Ben wrote.
        assertEquals("Night", album.binding.titleText.text.toString())

        val artists = page<ArtistFragment>()
        waitFor { artists.rvArtistAdapter.items.size == 2 }
        // Row 1 is Anna. Her tracks come back as Blue then Apple, and her one album is Morning.
        row(artists.binding.recyclerView, 1).performClick()
        val artist = follow(main, ArtistActivity::class.java)
        waitFor { titles(artist.adapter.tracks) == listOf("Blue", "Apple") }
        assertEquals("Anna", artist.binding.textTitle.text.toString())
        assertEquals(listOf("Morning"), artist.adapter.albums.map { (it as com.valbelor.basemusic.data.model.AlbumEntity).title })

        val genres = page<GenresFragment>()
        val genreList = genres.binding.recyclerView
        waitFor { (genreList.adapter as LibraryAdapter?)?.items?.size == 2 }
        // Row 1 of the genre list is Rock. Its songs are compared sorted, since the test fixes no
        // order for them.
        row(genreList, 1).performClick()
        val genre = follow(main, GenresActivity::class.java)
        waitFor { titles((genre.binding.recyclerView.adapter as AudioAdapter).items).sorted() == listOf("Blue", "Dawn") }
        assertEquals("Rock", genre.binding.tvTitle.text.toString())
    }

    /** Opens the "more" sheet of the album at [position] in the grid. */
    private fun albumSheet(position: Int): Pair<SongSortSheet, SheetBinding> {
        val albums = page<AlbumFragment>()
        waitFor { albums.albumAdapter.items.size == 2 }
        // The album row's action icon opens a SongSortSheet whose layout is a SheetBinding. The
        // binding is read through the sheet's binding value.
        row(albums.binding.recyclerView, position).findViewById<View>(R.id.image_action).performClick()
        val sheet = ShadowDialog.getLatestDialog() as SongSortSheet
        assertTrue(sheet.isShowing)
        return sheet to sheet.binding.value as SheetBinding
    }

    @Test
    fun albumAndArtistSheetsPlayAddToTheQueueAndShare() {
        // var, because the same pair is reassigned for each later album sheet.
        var (sheet, rows) = albumSheet(2)
        assertEquals("Morning", rows.tvTitle.text.toString())
        rows.layoutPlay.performClick()
        waitFor { !sheet.isShowing }
        // An album's songs come in the saved order, newest first.
        assertEquals(listOf("Blue", "Apple"), titles(AppPrefs.getPlayingQueue()))

        albumSheet(3).let { sheet = it.first; rows = it.second }
        rows.layoutAddQueue.performClick()
        waitFor { !sheet.isShowing }
        // Night's two songs are appended after Morning's, and the toast reports the count "2".
        assertEquals(listOf("Blue", "Apple", "Cloud", "Dawn"), titles(AppPrefs.getPlayingQueue()))
        assertEquals(main.getString(R.string.added_songs_to_playing_queue, "2"), ShadowToast.getTextOfLatestToast())

        albumSheet(3).let { sheet = it.first; rows = it.second }
        // On this sheet the row bound as layoutPlayNext starts a share chooser. The chooser
        // carries a SEND_MULTIPLE intent with one URI for each of the album's two songs.
        rows.layoutPlayNext.performClick()
        waitFor { !sheet.isShowing }
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION")
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        @Suppress("DEPRECATION")
        assertEquals(2, sent.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)

        // An artist's sheet plays that artist's songs.
        val artists = page<ArtistFragment>()
        waitFor { artists.rvArtistAdapter.items.size == 2 }
        // Row 2 of the artist list is Ben, so Play queues exactly Cloud then Dawn.
        row(artists.binding.recyclerView, 2).findViewById<View>(R.id.image_more).performClick()
        sheet = ShadowDialog.getLatestDialog() as SongSortSheet
        (sheet.binding.value as SheetBinding).layoutPlay.performClick()
        waitFor { !sheet.isShowing }
        assertEquals(listOf("Cloud", "Dawn"), titles(AppPrefs.getPlayingQueue()))

        // An album's delete, confirmed, deletes its songs, which leave the queue.
        albumSheet(3).second.layoutDelete.performClick()
        val confirm = ShadowDialog.getLatestDialog()
        // The confirmation names the album, Night, through the do_you_want_delete string.
        assertEquals(main.getString(R.string.do_you_want_delete, "Night"), confirm.findViewById<TextView>(R.id.tv_message).text.toString())
        confirm.findViewById<View>(R.id.btn_ok).performClick()
        // The queue held only Night's songs, Cloud and Dawn. It empties once their delete
        // completes, and the loader then finds only Apple and Blue.
        waitFor { AppPrefs.getPlayingQueue().isEmpty() }
        assertEquals(listOf("Apple", "Blue"), titles(AlbumSongLoader.load(app)).sorted())
    }

    @Test
    fun searchFiltersTheDevicesSongsByTitle() {
        page<LibraryFragment>().binding.imageSearch.performClick()
        val search = follow(main, SearchActivity::class.java)
        // The search screen first loads all four device songs into allAudios, and later queries
        // filter that set.
        waitFor { search.allAudios.size == 4 }
        val box = search.binding.editTextSearch
        // "ou" appears only in Cloud.
        box.setText("ou")
        assertEquals(listOf("Cloud"), titles(search.adapter.displayItems))
        // Matching ignores case: "L" matches the l in Apple, Blue and Cloud but not Dawn.
        box.setText("L")
        assertEquals(listOf("Apple", "Blue", "Cloud"), titles(search.adapter.displayItems).sorted())
        // With no match, the empty layout shows and the list is hidden.
        box.setText("zz")
        assertEquals(View.VISIBLE, search.binding.layoutEmpty.root.visibility)
        assertEquals(View.GONE, search.binding.recyclerViewList.visibility)
        // Clearing empties the box, and with an empty query no songs are shown at all.
        search.binding.btnClear.performClick()
        assertEquals("", box.text.toString())
        assertEquals(emptyList<String>(), titles(search.adapter.displayItems))
        // The back button finishes the search activity.
        search.binding.btnBack.performClick()
        assertTrue(search.isFinishing)
    }
}
