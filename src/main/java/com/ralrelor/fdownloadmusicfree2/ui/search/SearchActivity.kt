/*
 * Searches the songs stored on the device by title. onCreate loads every song into allAudios on a
 * background coroutine, connects the list, the search field and the buttons to listener objects
 * that take a numeric mode, and focuses the search field. Between onStart and onStop, a receiver
 * refreshes the list when the play state changes. When a download finishes, it reloads the songs
 * and applies the current search text again as a case-insensitive title filter.
 */
package com.ralrelor.fdownloadmusicfree2.ui.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.adapter.AudioListAdapter
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.databinding.ActivitySearchBinding
import com.valbelor.basemusic.data.model.AudioEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.AlbumSongLoader
import app.ui.listeners.EditorActionListener
import app.ui.listeners.SearchTextWatcher
import app.callbacks.TouchListener
import actions.ActionClickListener

class SearchActivity : BaseActivity<ActivitySearchBinding>(ActivitySearchBinding::inflate) {
    /**
     * Unfiltered song list. Both loaders clear and refill it inside one Main block, so it holds
     * the result of a single complete load.
     */
    val allAudios = ArrayList<AudioEntity>()
    val adapter = AudioListAdapter()

    private val changeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The replace call builds the play-state action, and onStart registers the same
            // expression, so this check matches the filter.
            if (intent?.action == "com.muiscdownloadv3.playstatechanged".replace("com.muiscdownloadv3", "com.android.music")) adapter.refresh()
            if (intent?.action == "ACTION_FINISH_DOWNLOAD") {
                // Reload from storage on IO. The list and view work below switches to Main.
                CoroutineScope(Dispatchers.IO).launch {
                    val audios = AlbumSongLoader.load(this@SearchActivity)

                    withContext(Dispatchers.Main) {
                        allAudios.clear()
                        allAudios.addAll(audios)
                        // The keyword is read again for each song. An empty field keeps every
                        // song, because contains of an empty string is true. With ignoreCase, the
                        // keyword "lo" matches both "Hello" and "LOVE".
                        val filterAudios = allAudios.filter {
                            val keyword = binding.editTextSearch.text?.toString().orEmpty()
                            it.title.contains(keyword, true)
                        }

                        adapter.setAllItems(ArrayList(filterAudios))
                        // Empty results swap the list for the empty-state layout. The else branch
                        // swaps them back, so a later non-empty load shows the list again.
                        if (filterAudios.isEmpty()) {
                            binding.recyclerViewList.visibility = View.GONE
                            binding.layoutEmpty.root.visibility = View.VISIBLE
                        } else {
                            binding.recyclerViewList.visibility = View.VISIBLE
                            binding.layoutEmpty.root.visibility = View.GONE
                        }
                    }
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the songs in the background and fills allAudios on Main, where the searches read
        // it. Searches typed before this finishes see fewer or no items.
        CoroutineScope(Dispatchers.IO).launch {
            val audios = AlbumSongLoader.load(this@SearchActivity)
            withContext(Dispatchers.Main) {
                allAudios.clear()
                allAudios.addAll(audios)
            }
        }

        binding.recyclerViewList.adapter = adapter
        binding.recyclerViewList.setOnTouchListener(TouchListener(this, 2))
        binding.editTextSearch.addTextChangedListener(
            SearchTextWatcher(
                this, 1
            )
        )
        binding.btnBack.setOnClickListener(ActionClickListener(this, 0))
        binding.editTextSearch.setOnEditorActionListener(
            EditorActionListener(
                this, 1
            )
        )
        binding.btnClear.setOnClickListener(ActionClickListener(this, 1))
        binding.editTextSearch.requestFocus()

    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.muiscdownloadv3.playstatechanged".replace("com.muiscdownloadv3", "com.android.music"))
        intentFilter.addAction("ACTION_FINISH_DOWNLOAD")
        // Registered here and removed in onStop, so broadcasts are handled only between onStart
        // and onStop. RECEIVER_EXPORTED lets broadcasts from other apps reach it.
        ContextCompat.registerReceiver(this, changeReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
        // Redraws the rows on start, because any play-state broadcast sent while the activity was
        // stopped was not received.
        adapter.refresh()
    }

    override fun onStop() {
        super.onStop()
        // Must pair with the registration in onStart, because unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(changeReceiver)
    }

    companion object {
        const val ZERO = 0
    }
}
