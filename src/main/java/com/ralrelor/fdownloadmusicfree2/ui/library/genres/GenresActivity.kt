/*
 * Shows the songs of one genre whose entity arrives as JSON in the "KEY_GENRES" extra. onCreate
 * sets a placeholder image and decodes the genre. It then starts an IO coroutine that first sets
 * the title and attaches the adapter on the main thread. Next it queries that genre's members
 * table and maps each row to an AudioEntity. The finished list goes to the adapter on the main
 * thread, together with a song count text chosen by quantity.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.genres

import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityGenresBinding
import com.google.gson.Gson
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.data.model.GenresEntity
import app.ui.adapter.AudioAdapter
import util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GenresActivity : BaseActivity<ActivityGenresBinding>(ActivityGenresBinding::inflate) {

    /**
     * One adapter for the activity's lifetime; it is attached before the query runs and filled
     * only once the query finishes.
     */
    private val songAdapter = AudioAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivThumb.setImageResource(R.drawable.ic_genres_place_holder)
        try {
            // Decoded once, before the coroutine starts; the outer try only covers failures thrown
            // here, not those inside the launched coroutine.
            val data = Gson().fromJson(intent.getStringExtra("KEY_GENRES"), GenresEntity::class.java)
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    binding.tvTitle.text =
                        if (TextUtils.isEmpty(data.name)) "<Unknown>" else data.name
                    binding.recyclerView.adapter = songAdapter
                }

                val id = data.id
                val genreSongs = mutableListOf<AudioEntity>()
                try {
                    // Reads the members of this genre id on the external volume with every column
                    // and no sort order, so songs appear in the provider's order.
                    val cursor = contentResolver.query(
                        MediaStore.Audio.Genres.Members.getContentUri("external", id),
                        null,
                        null,
                        null,
                        null
                    )
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                            val titleCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                            val artistCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                            val dataCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                            val durationCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                            val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                            val dateAddedCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATE_ADDED)
                            val albumIdCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID)
                            val albumNameCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM)
                            do {

                                val item = AudioEntity()
                                // _ID is read as an int and kept as text, matching the string id
                                // field.
                                item.id = cursor.getInt(idCol).toString()
                                item.path = cursor.getString(dataCol)
                                item.title = cursor.getString(titleCol)
                                item.artist = cursor.getString(artistCol)
                                // album receives the album id column, while the album's display
                                // name goes into album2 further down.
                                item.album = cursor.getString(albumIdCol)
                                item.albumArt = AppUtils.formatDuration(cursor.getLong(durationCol))
                                // Raw DURATION value in milliseconds, kept as a number beside the
                                // formatted copy above.
                                item.duration = cursor.getLong(durationCol)
                                item.size = cursor.getLong(sizeCol)
                                item.dateAdded = cursor.getLong(dateAddedCol)
                                item.album2 = cursor.getString(albumNameCol)
                                genreSongs += item

                            } while (cursor.moveToNext())
                        }
                        cursor.close()
                    }
                } catch (e: Exception) {
                    // Errors are only logged; songs gathered before the failure still reach the
                    // adapter.
                    e.printStackTrace()
                }
                withContext(Dispatchers.Main) {
                    songAdapter.updateList(genreSongs)
                    // The count is both the plural selector and the format argument, so 1 song
                    // picks the "one" form showing 1 and 12 picks "other" showing 12.
                    binding
                        .tvSongCount
                        .text = binding.root.context.resources.getQuantityString(R.plurals.song_count, genreSongs.size, genreSongs.size)



                }
            }
        } catch (e: Exception) {
        }
    }


}
