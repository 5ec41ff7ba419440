/*
 * Lists downloaded music from the device's media store in a searchable, refreshable list and mixes
 * loaded native ads into it. reloadData queries songs off the main thread, then on the main thread
 * fills the adapter, calls insertAds and starts preloadAds. Each loaded ad joins nativeAds and is
 * inserted every 11 rows from row 2. A receiver registered in onStart and removed in onStop
 * refreshes or reloads the list.
 */
package com.ralrelor.fdownloadmusicfree2.ui.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.anythink.nativead.api.ATNative
import com.ralrelor.fdownloadmusicfree2.base.BaseFragment
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentDownloadBinding
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.NativeAdPreloadListener
import com.google.android.exoplayer2.mediacodec.o_2
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.topon.nativetemplate.AdsSizeUtils
import com.valbelor.basemusic.utils.AppPreferences
import loader.AlbumSongLoader
import util.AppUtils
import ads.InterstitialAdManager
import ads.RemoteConfig
import app.ui.adapter.AudioListAdapter
import app.callbacks.TouchListener
import app.scroll.ScrollListener
import app.ui.listeners.EditorActionListener
import app.ui.listeners.SearchTextWatcher
import clicks.ButtonClickListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadFragment :
    BaseFragment<FragmentDownloadBinding>(FragmentDownloadBinding::inflate) {
    companion object {
        // Number of ad positions (2, 13, 24, ...) that fit in itemCount items.
        @JvmStatic
        fun calculateAdSlots(self: DownloadFragment, itemCount: Int): Int {
            var slots = 0
            // Same test as 2 + 11 * slots <= itemCount; for 13 items, slot 0 (2 <= 13) and slot 1
            // (14 <= 14) fit but slot 2 (26 <= 15) does not, giving 2.
            while (2 + 12 * slots <= itemCount + slots) slots++
            return slots
        }
    }

    /**
     * Kept so each new reload cancels the one still running.
     */
    var reloadJob: Job? = null

    override fun reloadData() {
        if (MainActivity.shouldRecreate) {
            return
        }
        reloadJob?.cancel()
        binding.layoutRefresh.isRefreshing = true
        reloadJob = CoroutineScope(Dispatchers.IO).launch {
            val ctx = requireContext()
            val sortOrder = AppPreferences.getInstance(ctx).songSortOrder
            val args = arrayOf("%${AppUtils.downloadDirName()}%")
            val songs = try {
                val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Audio.Media.getContentUri("external")
                } else {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                // Only music rows with a non-empty title whose path contains the download folder
                // name, in the user's saved sort order.
                ctx.contentResolver.query(uri, AlbumSongLoader.projection, "is_music=1 AND title != '' AND _data LIKE ?", args, sortOrder)
            } catch (e: Exception) {
                // A failed query gives a null cursor, which still goes through
                // AlbumSongLoader.getSongs.
                null
            }.let { AlbumSongLoader.getSongs(it) }
            withContext(Dispatchers.Main) {
                binding.recyclerViewList.visibility = if (songs.isNotEmpty()) View.VISIBLE else View.GONE
                binding.layoutEmpty.root.visibility = if (songs.isNotEmpty()) View.GONE else View.VISIBLE
                val text = binding.editTextSearch.text.toString()
                adapter.setItems(songs, text)
                insertAds()
                // Slot count comes from the display list after insertAds and serves as the number
                // of ads still to request.
                preloadAds(calculateAdSlots(this@DownloadFragment, adapter.displayItems.size), songs)
                binding.layoutRefresh.isRefreshing = false
            }
        }
    }

    val adapter = AudioListAdapter()
    /**
     * Ads in load order, typed Any so either network's ad fits; ad i goes to list index 2 + 11 *
     * i.
     */
    val nativeAds = ArrayList<Any>()
    val broadcastChange = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // The replace yields "com.android.music.playstatechanged", which only calls
            // adapter.refresh; a finished download reloads everything.
            if (action == "com.muiscdownloadv3.playstatechanged".replace("com.muiscdownloadv3", "com.android.music")) {
                adapter.refresh()
            }
            if (action == "ACTION_FINISH_DOWNLOAD") {
                this@DownloadFragment.reloadData()
            }
        }
    }

    /**
     * While true, insertAds inserts nothing and PreloadAdListener skips calling it.
     */
    var adsReady = false
    fun insertAds() {
        // The ads go into the adapter's own list; row 0 is its header.
        val list = adapter.displayItems.toMutableList()
        // The adapter now holds this mutable copy, so list.add below edits its data directly.
        adapter.displayItems = list
        nativeAds.forEachIndexed { i, ad ->
            val index = 2 + i * 11
            // Slots already holding either network's ad are skipped, so repeated calls add only
            // new ads; slots past the list end stay empty.
            if (index < list.size &&
                list[index] !is NativeAd &&
                list[index] !is com.anythink.nativead.api.NativeAd &&
                !adsReady
            ) {
                list.add(index, ad)
                adapter.notifyItemInserted(index + 1)
            }
        }
    }

    var adIndex = 0
    /**
     * position counts ads left in this chain; the chain stops at 0 or once nativeAds fills every
     * slot the list size allows.
     */
    fun preloadAds(position: Int, list: List<Any>) {
        if (!isAdded ||
            isDetached ||
            position == 0 ||
            nativeAds.size >= calculateAdSlots(this@DownloadFragment, list.size)
        ) {
            return
        }
        val config = RemoteConfig.settings
        if (!config.showNativeAds) {
            return
        }

        if (config.useTopOn) {
            val ad = ATNative(requireContext(), "", null)
            ad.setAdListener(
                PreloadAdListener(ad, this, position, list)
            )
            ad.setLocalExtra(AdsSizeUtils.getLocalExtra(requireContext()))
            ad.makeAdRequest()
        } else {
            val context = requireContext()
            var adUnitId = ""
            val adUnitIds = InterstitialAdManager.adUnitIds
            // adIndex only advances when ids exist, so the modulo never divides by zero.
            if (adUnitIds.isNotEmpty()) {
                adUnitId = adUnitIds[adIndex]
                // Round robin: with three ids, adIndex cycles 0, 1, 2, 0.
                adIndex = (adIndex + 1) % adUnitIds.size
            }
            AdLoader.Builder(
                context,
                adUnitId
            ).forNativeAd(NativeAdPreloadListener(this@DownloadFragment, position, list))
                .withAdListener(DownloadAdListener(this))
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .build()
                ).
                build().run {
                    loadAd(AdRequest.Builder().build())
                }
        }
    }

    /** After a failed AdMob ad: only waits; no retry follows on this path. */
    suspend fun preloadAdFailure() {
        delay(1000L)
    }

    override fun onResume() {
        super.onResume()
        // Play-state broadcasts sent while stopped are missed, since the receiver is unregistered
        // in onStop.
        adapter.refresh()
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter().apply {
            addAction("com.muiscdownloadv3.playstatechanged".replace("com.muiscdownloadv3", "com.android.music"))
            addAction("ACTION_FINISH_DOWNLOAD")
        }
        ContextCompat.registerReceiver(
            requireContext(),
            broadcastChange,
            filter,
            ContextCompat.RECEIVER_EXPORTED
        )
        // Each start reloads, so downloads finished while stopped appear.
        reloadData()
    }

    override fun onStop() {
        super.onStop()
        requireContext().unregisterReceiver(broadcastChange)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerViewList.adapter = adapter
        val dy = Ref.IntRef()
        binding.editTextSearch.setOnEditorActionListener(EditorActionListener(this, 3))
        binding.recyclerViewList.setOnTouchListener(TouchListener(this,7))
        binding.recyclerViewList.addOnScrollListener(ScrollListener(dy, this, 1))
        binding.imageScrollToTop.setOnClickListener(ButtonClickListener(this,0))
        binding.imageSort.setOnClickListener(ButtonClickListener(this, 1))
        binding.editTextSearch.addTextChangedListener(SearchTextWatcher(this, 2))
        binding.imageClearText.setOnClickListener(ButtonClickListener(this, 2))
        binding.layoutRefresh.setOnRefreshListener(o_2(this,25))
    }
}
