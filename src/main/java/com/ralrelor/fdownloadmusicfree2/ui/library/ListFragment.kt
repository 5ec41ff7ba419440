package com.ralrelor.fdownloadmusicfree2.ui.library

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ads.InterstitialAdManager
import ads.RemoteConfig
import app.callbacks.ActionDispatcher
import app.callbacks.ListenerWrapper
import app.callbacks.ScrollListener
import app.callbacks.SongSortSheet
import app.callbacks.ViewClickListener
import app.playlist.adapter.AudioListAdapter
import com.anythink.nativead.api.ATNative
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseFragment
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentListBinding
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.topon.nativetemplate.AdsSizeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.AlbumSongLoader

/**
 * The Library's songs tab: the device's songs in the saved sort order, with a native ad every 11
 * rows (indexes 2, 13, 24, ...).
 */
class ListFragment : BaseFragment<FragmentListBinding>(FragmentListBinding::inflate) {
    companion object {
        /** Number of ad positions (2, 13, 24, ...) that fit in itemCount items. */
        @JvmStatic
        fun countAdSlots(self: ListFragment, itemCount: Int): Int =
            if (itemCount < 2) 0 else (itemCount - 2) / 11 + 1
    }

    /** The songs under a header (count, shuffle, play all, sort). */
    val adapter = AudioListAdapter()
    @Suppress("UNCHECKED_CAST")
    private val rows get() = adapter.items as ArrayList<Any>
    val nativeAds: MutableList<Any> = ArrayList()
    /** Set while the list scrolls, so ads are inserted only once it rests. */
    var adsBlocked = false
    var adLoading = false
    var totalCount = 0
    var adIndex = 0

    override fun reloadData() {
        if (MainActivity.shouldRecreate) return
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch(Dispatchers.IO) {
            val songs = AlbumSongLoader.load(requireContext())
            withContext(Dispatchers.Main) {
                totalCount = songs.size
                rows.clear()
                rows.addAll(songs)
                adapter.notifyDataSetChanged()
                insertAds()
                preloadAds(countAdSlots(this@ListFragment, totalCount))
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /** Puts each loaded ad into its slot of the adapter's own list; row 0 is the adapter's header. */
    fun insertAds() {
        val list = rows
        nativeAds.forEachIndexed { i, ad ->
            val index = 2 + i * 11
            if (index < list.size && list[index] !is NativeAd && list[index] !is com.anythink.nativead.api.NativeAd) {
                list.add(index, ad)
                adapter.notifyItemInserted(index + 1)
            }
        }
    }

    /** Requests [count] more native ads one after another, while free slots remain. */
    fun preloadAds(count: Int) {
        if (!isAdded || count <= 0 || nativeAds.size >= countAdSlots(this, totalCount) ||
            !RemoteConfig.settings.showNativeAds
        ) {
            adLoading = false
            return
        }
        adLoading = true
        if (RemoteConfig.settings.useTopOn) {
            val ad = ATNative(requireContext(), "", null)
            ad.setAdListener(NativeAdLoadListener(ad, this, count))
            ad.setLocalExtra(AdsSizeUtils.getLocalExtra(requireContext()))
            ad.makeAdRequest()
        } else {
            val ids = InterstitialAdManager.adUnitIds
            val adUnitId = if (ids.isEmpty()) "" else ids[adIndex++ % ids.size]
            AdLoader.Builder(requireContext(), adUnitId)
                .forNativeAd(ListenerWrapper(this, count))
                .withAdListener(PreloadAdListener(this))
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener(ActionDispatcher(this, 1))
        binding.recyclerView.addOnScrollListener(ScrollListener(this, 0))
        binding.imageScrollToTop.setOnClickListener(ViewClickListener(this, 3))
        // The songs tab's button opens the sort sheet; a new order reloads the list by broadcast.
        binding.actionButton.setImageResource(R.drawable.ic_sort)
        binding.actionButton.setOnClickListener { SongSortSheet(requireContext(), 2).show() }
        super.onViewCreated(view, savedInstanceState)
    }
}
