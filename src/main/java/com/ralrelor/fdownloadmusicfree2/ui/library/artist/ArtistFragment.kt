/*
 * Lists the device's music artists from MediaStore in a swipe-to-refresh list and opens an artist
 * screen when one is tapped. refreshData queries the artist table on an IO coroutine and builds
 * ArtistEntity rows. It then switches to the main thread to attach the shared adapter, set a
 * linear layout and hand over the list. onStart runs refreshData each time the fragment becomes
 * visible, and the swipe gesture runs it again. A tapped artist is turned into JSON and sent to
 * ArtistActivity under "KEY_ARTIST".
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.artist

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.base.BaseFragment
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentListBinding
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.valbelor.basemusic.data.model.ArtistEntity
import app.ui.adapter.AlbumArtistPlaylistAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class ArtistFragment: BaseFragment<FragmentListBinding>(FragmentListBinding::inflate) {

    /**
     * Created once per fragment with onAdapterClick as its tap callback; every refresh reattaches
     * this same instance and only swaps its list.
     */
    val rvArtistAdapter = AlbumArtistPlaylistAdapter(::onAdapterClick)


    override fun refreshData() {
        // While MainActivity.shouldRecreate is set, nothing is loaded and the refresh spinner is
        // never turned on.
        if (MainActivity.shouldRecreate) return
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch(Dispatchers.IO) {
            val resolver = requireContext().contentResolver
            val list = mutableListOf<ArtistEntity>()
            try {
                // A null projection returns all columns, which the getColumnIndexOrThrow lookups
                // below depend on; rows come back ordered by ARTIST_KEY.
                val cursor = resolver.query(
                    MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    MediaStore.Audio.Artists.ARTIST_KEY
                )
                if (cursor != null) {
                    // An empty result skips the loop, so an empty list is still delivered and
                    // clears any earlier rows.
                    if (cursor.moveToFirst()) {
                        val idCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID)
                        val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST)
                        val tracksCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS)
                        val albumsCol = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS)

                        do {
                            val item = ArtistEntity()
                            item.name = cursor.getString(nameCol)
                            item.id = cursor.getString(idCol)
                            // Both counts are read with getString, so they reach ArtistEntity as
                            // text rather than numbers.
                            item.numberSong = cursor.getString(tracksCol)
                            item.numberOfAlbum = cursor.getString(albumsCol)
                            list += item
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                }

            } catch (e: Exception) {
                // A failed query or missing column is only logged; any rows collected before the
                // failure are still shown.
                e.printStackTrace()
            }

            withContext(Dispatchers.Main) {
                binding.recyclerView.adapter = rvArtistAdapter
                // If the fragment is detached by the time loading ends, context is null, so the
                // list is dropped and the spinner is not reset.
                context?.let { ctx ->
                    binding.recyclerView.layoutManager = LinearLayoutManager(ctx)
                    rvArtistAdapter.updateList(list)
                    binding.swipeRefresh.isRefreshing = false

                }
            }
        }
    }
    override fun onStart() {
        super.onStart()
        refreshData()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pulling down reloads through the same path as onStart, including the shouldRecreate
        // check.
        binding.swipeRefresh.setOnRefreshListener { refreshData() }
        val scrollY = Ref.IntRef()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY.element += dy
            }
        })
        // The action button jumps the list back to its first row.
        binding.actionButton.setOnClickListener { binding.recyclerView.scrollToPosition(0) }
    }
    private fun onAdapterClick(library: ArtistEntity?, i: Int) {
        // The whole entity, possibly null, travels as a JSON string that ArtistActivity has to
        // decode from "KEY_ARTIST".
        startActivity(Intent(requireContext(), ArtistActivity::class.java).putExtra("KEY_ARTIST", Gson().toJson(library)))
    }


}
