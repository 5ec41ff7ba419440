/*
 * Shows one artist's albums and songs. getData reads an ArtistEntity from the JSON intent extra
 * "KEY_ARTIST", queries MediaStore for that artist's albums and loads its songs on the IO
 * dispatcher, then fills ArtistAdapter on the main thread. It runs at creation, from
 * loadDataPlaylist and from the adapter's callback, and each run replaces the adapter's lists. The
 * collapsing header shows the artist name only when fully collapsed, and it re-expands when the
 * list rests at its top.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.artist

import app.ui.adapter.ArtistAdapter
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityArtistBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.valbelor.basemusic.data.model.AlbumEntity
import com.valbelor.basemusic.data.model.ArtistEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.AlbumSongLoader

class ArtistActivity : BaseActivity<ActivityArtistBinding>(ActivityArtistBinding::inflate) {

    /**
     * The lambda given to the adapter calls getData, so the adapter can trigger a full reload of
     * albums and songs.
     */
    val adapter: ArtistAdapter = ArtistAdapter { getData() }
    /**
     * Stays empty until getData finishes on the main thread, and the offset listener reads it for
     * the collapsed title.
     */
    var artistName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Show the artist name in the toolbar only once the header is fully collapsed
            binding.collapsingToolbar.title =
                if (appBarLayout.totalScrollRange + verticalOffset == 0) artistName else " "
        })
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.recyclerViewSong.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle and unable to scroll up means the list sits at its top, so the header is
                // expanded again with animation.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    binding.appbar.setExpanded(true, true)
                }
            }
        })
        getData()
    }

    override suspend fun loadDataPlaylist() {
        getData()
    }

    override fun onMusicChanged() {
        super.onMusicChanged()
        // Rebinds every row, because any row may depend on the current music.
        adapter.notifyDataSetChanged()
    }

    fun getData() {
        try {
            val artist = Gson().fromJson(intent.getStringExtra("KEY_ARTIST"), ArtistEntity::class.java)
            lifecycleScope.launch(Dispatchers.IO) {
                // Falls back to 0 when the id does not parse, for example "abc", and that 0 is
                // then used for both the album query and the song load.
                var artistId = 0L
                try {
                    artistId = artist.artistId.toLong()
                } catch (e: Exception) {
                    // keep 0 when the id is not numeric
                }
                val albums = ArrayList<AlbumEntity>()
                try {
                    // Content URI on the external volume that lists only the albums of this artist
                    // id.
                    val uri = MediaStore.Audio.Artists.Albums.getContentUri("external", artistId)
                    val sortOrder = MediaStore.Audio.Albums.ALBUM_KEY
                    val cursor = contentResolver.query(uri, null, null, null, sortOrder)
                    if (cursor != null) {
                        // An empty cursor skips the loop, leaving albums empty, and the cursor is
                        // still closed.
                        if (cursor.moveToFirst()) {
                            // Throws IllegalArgumentException if a column is absent, which the
                            // surrounding catch handles.
                            val colId = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)
                            val colName = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM)
                            val colArt = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART)
                            val colCount = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS)
                            do {
                                val id = cursor.getString(colId)
                                val name = cursor.getString(colName)
                                val count = cursor.getString(colCount)
                                val art = cursor.getString(colArt)
                                val item = AlbumEntity(id, name, count)
                                albums.add(item)
                            } while (cursor.moveToNext())
                        }
                        cursor.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Songs are loaded with the same artistId used for the album query.
                val tracks = AlbumSongLoader.loadSongs(artistId, this@ArtistActivity)
                val totalSong = binding.root.context.resources
                    .getQuantityString(R.plurals.song_count, tracks.size, tracks.size)
                val albumCount = binding.root.context.resources
                    .getQuantityString(R.plurals.album_count, artist.numberOfAlbum.toInt(), artist.numberOfAlbum.toInt())
                // Views and the adapter are changed only on the main thread.
                withContext(Dispatchers.Main) {
                    binding.textTitle.text = artist.name
                    binding.collapsingToolbar.title = artist.name
                    artistName = artist.name
                    binding.textSubTitle.text = "$albumCount ⋅ $totalSong"
                    binding.recyclerViewSong.adapter = adapter
                    adapter.playlistId = 9999
                    // Clearing before adding makes each reload replace the earlier lists instead
                    // of appending duplicates.
                    adapter.tracks.clear()
                    adapter.tracks.addAll(tracks)
                    adapter.albums.clear()
                    adapter.albums.addAll(albums)
                    adapter.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
        }
    }

}
