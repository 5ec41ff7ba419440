/*
 * Lists the device's audio genres from MediaStore in a one-column list and re-queries on each
 * pull-to-refresh. reloadData runs the query on an IO coroutine and turns each cursor row into a
 * GenresEntity. It then switches to the main thread to replace the adapter's items and stop the
 * refresh spinner. One adapter instance is kept for the fragment's life and refilled on every
 * reload.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.genres

import app.ui.adapter.LibraryAdapter
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.adapter.AdapterListener
import com.ralrelor.fdownloadmusicfree2.base.BaseFragment
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentListBinding
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.valbelor.basemusic.data.model.GenresEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GenresFragment : BaseFragment<FragmentListBinding>(FragmentListBinding::inflate) {

    /**
     * Created once with the fragment; each reload clears and refills its items instead of building
     * a new adapter.
     */
    private val adapter = LibraryAdapter(AdapterListener(this))

    override fun reloadData() {
        // While MainActivity.shouldRecreate is set, the reload is skipped entirely, so no query
        // runs and the refresh spinner is never shown.
        if (MainActivity.shouldRecreate) return

        binding.swipeRefresh.isRefreshing = true

        CoroutineScope(Dispatchers.IO).launch {
            val ctx = requireContext()
            val items = mutableListOf<GenresEntity>()

            try {
                // A null projection requests all columns, and rows come back ordered by genre
                // name.
                val cursor = ctx.contentResolver.query(
                    MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                    null, null, null,
                    MediaStore.Audio.Genres.NAME
                )
                if (cursor != null) {
                    val idIdx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID)
                    val nameIdx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME)

                    // An empty cursor skips the loop and leaves items empty, so the shown list is
                    // cleared.
                    if (cursor.moveToFirst()) {
                        do {
                            val id = cursor.getLong(idIdx)
                            val name = cursor.getString(nameIdx)

                            items.add(GenresEntity().apply {
                                this.id = id
                                this.title = name
                                this.album = "0"
                            })
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                }
            } catch (e: Exception) {
                // A query or cursor failure is only logged, and any rows added before it are still
                // shown below.
                e.printStackTrace()
            }

            withContext(Dispatchers.Main) {
                binding.recyclerView.apply {
                    adapter = this@GenresFragment.adapter
                    // The adapter and layout manager are reassigned on every reload, not only the
                    // first.
                    layoutManager = GridLayoutManager(requireContext(), 1)
                }

                // Clear followed by addAll replaces the whole list, and notifyDataSetChanged
                // redraws every row.
                this@GenresFragment.adapter.items.clear()
                this@GenresFragment.adapter.items.addAll(items)
                this@GenresFragment.adapter.notifyDataSetChanged()

                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseFragment>.onViewCreated(view, savedInstanceState)

        // Pulling reruns the same query, and the spinner is switched off at the end of that run.
        binding.swipeRefresh.setOnRefreshListener(::reloadData)
    }
}
