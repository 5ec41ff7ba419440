/*
 * Shows the saved playlists in a list with a pull-to-refresh header. The list reloads each time
 * the fragment starts and whenever an "ACTION_UPDATE_DATA_PLAYLIST" broadcast arrives while it is
 * started. The receiver is registered in onStart and unregistered in onStop, so those two calls
 * must stay paired. Each reload reads the database on the IO dispatcher, then on the main thread
 * replaces the adapter's items, updates the header count and hides the refresh spinner.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library.playlist

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.callbacks.ActionDispatcher
import androidx.core.content.ContextCompat
import app.callbacks.ScrollListener
import app.ui.adapter.AlbumArtistPlaylistAdapter
import app.ui.listeners.PlaylistFragmentClickListener
import app.ui.adapter.AdapterListener
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseFragment
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.valbelor.basemusic.utils.PlaylistDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentPlaylistBinding

class PlaylistFragment: BaseFragment<FragmentPlaylistBinding>(FragmentPlaylistBinding::inflate) {
    private val adapter = AlbumArtistPlaylistAdapter(AdapterListener(this), 'p')

    /**
     * Any matching broadcast triggers a full reload, but it is only heard between onStart and
     * onStop.
     */
    private val updateBroadcast = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadData()
        }
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter("ACTION_UPDATE_DATA_PLAYLIST")
        // On API 33 and above, registration goes through ContextCompat with an explicit exported
        // flag; older versions use the plain call, which takes no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
            ContextCompat.registerReceiver(requireContext(), updateBroadcast, filter, ContextCompat.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(updateBroadcast, filter)
        }

        // Loading on every start picks up changes made while the fragment was stopped, when no
        // receiver was listening.
        reloadData()
    }

    override fun onStop() {
        super.onStop()
        requireContext().unregisterReceiver(updateBroadcast)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imagePlus.setOnClickListener(PlaylistFragmentClickListener(this, 0))
        binding.layoutRefresh.setOnRefreshListener(ActionDispatcher(this, 6))
        binding.imageScrollToTop.setOnClickListener(PlaylistFragmentClickListener(this, 1))
        binding.recyclerViewList.addOnScrollListener(ScrollListener(this, 4))
    }

    override fun reloadData() {
        // The load is skipped when MainActivity.shouldRecreate is set, or when the fragment is
        // both not added and detached.
        if (MainActivity.shouldRecreate || (!isAdded && isDetached)) return
        // The spinner stays on until the main-thread block below clears it.
        binding.layoutRefresh.isRefreshing = true

        lifecycleScope.launch(Dispatchers.IO) {
            val audios = PlaylistDbHelper.getInstance(requireContext()).getAllPlaylists()
            withContext(Dispatchers.Main) {
                binding.recyclerViewList.adapter = adapter
                adapter.lastAnimatedPosition = 9999
                // The list is cleared before adding, so repeated reloads replace the items instead
                // of appending duplicates.
                adapter.items.clear()
                adapter.items.addAll(audios)
                adapter.notifyItemsChanged()
                // The plural form is chosen from the count, which is also passed in as the format
                // argument: one playlist gives the singular form and three give the plural form.
                binding.textHeader.text = binding.root.context.resources.getQuantityString(R.plurals.playlist_count, audios.size, audios.size)
                binding.layoutRefresh.isRefreshing = false
            }
        }
    }
}
