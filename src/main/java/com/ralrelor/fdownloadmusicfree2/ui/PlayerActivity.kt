/*
 * Shows the player screen for whatever song AppPrefs reports as current, with the playback
 * service's position, duration, repeat and shuffle state. setUpPlayer fills every view from that
 * shared state and runs on create, on each start, and whenever the broadcast receiver hears a
 * play-state or metadata change. A coroutine separately refreshes the time texts and seek bar once
 * a second. The receiver is registered in onStart and removed in onStop, so broadcast updates
 * arrive only while the screen is visible. Each start also requests a native ad from TopOn or
 * Google Mobile Ads depending on remote config.
 */
package com.ralrelor.fdownloadmusicfree2.ui

import ads.RemoteConfig

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.GestureDetector

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.ViewProvider

import com.anythink.nativead.api.ATNative
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityPlayerBinding
import com.google.android.exoplayer2.mediacodec.o_2
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.utils.PlaylistDbHelper
import com.topon.nativetemplate.AdsSizeUtils

import gesture.GestureTapListener
import gesture.GestureTouchListener

import player.AppPrefs

import ui.AdNetworkListener
import ui.PlayerActionListener
import ui.PlayerControlListener
import ui.ProgressSeekListener

import util.AppUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerActivity : BaseActivity<ActivityPlayerBinding>(ActivityPlayerBinding::inflate) {

    /**
     * The replace calls turn "com.muiscdownloadv3.metachanged" into
     * "com.android.music.metachanged", and likewise for playstatechanged, while newsongchanged
     * keeps the app's own prefix.
     */
    private val broadcastPlayerMusic = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Same action names as registered in onStart()
            when (intent.action) {
                "com.muiscdownloadv3.metachanged".replace("com.muiscdownloadv3", "com.android.music"),
                "com.muiscdownloadv3.playstatechanged".replace("com.muiscdownloadv3", "com.android.music") -> setUpPlayer()
                "com.muiscdownloadv3.newsongchanged" -> {
                    // Cancelling before zeroing the rotation stops the running animation from
                    // writing its old angle back, so the disc restarts from 0 degrees for the new
                    // song.
                    rotationAnimator.cancel()
                    binding.imageCd.rotation = 0f
                    rotationAnimator.start()
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpPlayer()

        // Refreshes duration and position once a second until the screen is destroyed
        lifecycleScope.launch {
            while (isActive) {
                binding.textDuration.text = songDuration()
                // With no service the position falls back to -1, and that value is passed on to
                // formatDuration and to the seek bar as is.
                binding.textCurrentPosition.text = AppUtils.formatDuration(AppPrefs.service?.currentPosition() ?: -1L)
                binding.seekBarDuration.progress = (
                        AppPrefs.service?.currentPosition() ?: -1L
                        ).toInt()
                delay(1_000L)
            }
        }

        // Touches on the root go through a GestureDetector driven by GestureTapListener, while
        // plain clicks on the root go to PlayerControlListener(0).
        val swipeDetector = GestureDetector(this, GestureTapListener(this, 1))
        binding.root.setOnTouchListener(
            GestureTouchListener(swipeDetector, 1))
        binding.root.setOnClickListener(PlayerControlListener(0))
        binding.seekBarDuration.setOnSeekBarChangeListener(ProgressSeekListener())
        // Each view is paired with its listener so that all six controls are wired in one pass.
        listOf(
            binding.imagePlayPause to PlayerControlListener(1),
            binding.imageNext to PlayerControlListener(2),
            binding.imagePrevious to PlayerControlListener(3),
            binding.imageBack to PlayerActionListener(this, 1),
            binding.imageEqualizer to PlayerActionListener(this, 2),
            binding.imagePlaylist to PlayerActionListener(this, 3),
        ).forEach { (view, listener) ->
            view.setOnClickListener(listener)
        }
    }

    private fun songDuration(): String? {
        // There are two fallbacks: with no service the result is -1, and with a service but no
        // player it is 0.
        val duration = AppPrefs.service?.let { (it.player?.duration ?: 0L).toInt() } ?: -1
        return AppUtils.formatDuration(duration)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed finishes the activity first, then the override swaps in a quick
        // fade-in and an exit-to-top slide for the closing transition.
        overridePendingTransition(R.anim.fade_in_quick, R.anim.exit_to_top)
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        filter.addAction("com.muiscdownloadv3.playstatechanged".replace("com.muiscdownloadv3", "com.android.music"))
        filter.addAction("com.muiscdownloadv3.metachanged".replace("com.muiscdownloadv3", "com.android.music"))
        filter.addAction("com.muiscdownloadv3.newsongchanged")
        // RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver as well as the
        // app's own.
        ContextCompat.registerReceiver(this, broadcastPlayerMusic, filter, ContextCompat.RECEIVER_EXPORTED)
        val config = RemoteConfig.settings
        // A fresh ad request is made on every start, not just once per screen.
        if (config.adsEnabled) {
            if (config.useTopOn) {
                // Inside apply, this is the ATNative instance, so AdNetworkListener receives both
                // the ad loader and the activity.
                ATNative(this, "", null).apply {
                    setAdListener(AdNetworkListener(this, this@PlayerActivity))
                    setLocalExtra(AdsSizeUtils.getLocalExtra(this@PlayerActivity))
                    makeAdRequest()
                }
            }else{
                val adLoader = AdLoader.Builder(
                    this, "ca-app-pub-0000000000000000/0000000000"
                ).forNativeAd(o_2(this, 24))
                    .withNativeAdOptions(NativeAdOptions.Builder().build()).build()
                adLoader.loadAd(AdRequest.Builder().build())
            }

        }
        // finish only schedules closing, so setUpPlayer below still runs once even when there is
        // no current song.
        if (AppPrefs.currentSong() == AudioEntity.EMPTY) {
            finish()
        }
        setUpPlayer()
    }

    override fun onStop() {
        super.onStop()
        // This pairs with the registration in onStart. Unregistering without a matching
        // registration would throw IllegalArgumentException.
        unregisterReceiver(broadcastPlayerMusic)
    }

    /**
     * Listeners are set again on every call, so repeated calls replace them rather than stacking.
     * The rotation animator is resumed or paused here to match the play state.
     */
    fun setUpPlayer() {
        val isPlaying = AppPrefs.isPlaying()
        val pausePlayIconResource: Int
        if (isPlaying) {
            rotationAnimator?.resume()
            pausePlayIconResource = R.drawable.ic_pause
        } else {
            rotationAnimator?.pause()
            pausePlayIconResource = R.drawable.ic_play
        }
        binding.imageFavourite.setOnClickListener(PlayerDownloadClickListener(this))
        // A checked song shows the download icon and skips the playlist lookup. Otherwise the
        // heart icon is decided on the IO dispatcher by updateFavourite.
        if ((AppPrefs.currentSong()).checked) {
            binding.imageFavourite.setImageResource(R.drawable.ic_download)
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                updateFavourite()
            }
        }
        val repeatIconResource =
            when (AppPrefs.service?.repeatMode ?: 0) {
                1 -> R.drawable.ic_repeat_player
                2 -> R.drawable.ic_repeat_one
                else -> R.drawable.ic_no_repeat
            }
        binding.imageRepeat.setImageResource(repeatIconResource)
        val shuffleIconResource =
            when (AppPrefs.service?.shuffleMode ?: 0) {
                1 -> R.drawable.ic_shuffle_on
                else -> R.drawable.ic_shuffle_player
            }
        binding.imageShuffle.setImageResource(shuffleIconResource)
        binding.imageShuffle.setOnClickListener(PlayerActionListener(this@PlayerActivity, 4))
        binding.imageRepeat.setOnClickListener(PlayerActionListener(this@PlayerActivity, 5))
        binding.imageClock.setOnClickListener(PlayerActionListener(this@PlayerActivity, 0))
        binding.imagePlayPause.setImageResource(pausePlayIconResource)
        binding.textTitle.isSelected = true
        val song = AppPrefs.currentSong()
        binding.textTitle.text = song.title
        binding.textSubTitle.text = song.artist + " \u22c5 " + song.getAlbum()
        val resources = binding.root.context.resources
        val songCount =
            resources.getQuantityString(R.plurals.song_count, AppPrefs.playlist().size,
                AppPrefs.playlist().size
            )
        // The index is zero-based, so index 2 in a 10-song playlist gives "3/" followed by the
        // plural string for 10.
        binding.textSongCount.text = ((AppPrefs.currentIndex()) + 1).toString().plus("/$songCount")
        binding.textDuration.text = songDuration()
        binding.textCurrentPosition.text = AppUtils.formatDuration(AppPrefs.service?.currentPosition() ?: -1L)
        // The seek bar's max uses the same fallbacks as songDuration, so progress and max share
        // one unit.
        binding.seekBarDuration.max = AppPrefs.service?.let { (it.player?.duration ?: 0L).toInt() } ?: -1
        binding.seekBarDuration.progress = (AppPrefs.service?.currentPosition() ?: -1L).toInt()
    }

    /**
     * Flips the current song's playlist membership, adding it if absent and removing it if
     * present, then refreshes the heart icon. The database calls run on the caller's dispatcher.
     */
    internal suspend fun toggleFavourite() {
        val playlistDb = PlaylistDbHelper.getInstance(this@PlayerActivity)
        val song = AppPrefs.currentSong()
        if (playlistDb.isInPlaylist(song, this@PlayerActivity)) {
            PlaylistDbHelper.getInstance(this@PlayerActivity)
                .removeFromPlaylist(AppPrefs.currentSong(), this@PlayerActivity)
        } else {
            PlaylistDbHelper.getInstance(this@PlayerActivity)
                .addToPlaylist(AppPrefs.currentSong(), this@PlayerActivity)
        }
        updateFavourite()
    }

    /**
     * Built and started on first access (ViewProvider kind 25); one full turn takes 10000 ms, so
     * the disc spins at 36 degrees per second, repeating forever.
     */
    private val rotationAnimator by lazy {
        // The cast throws ClassCastException if the provider returns anything other than an
        // ObjectAnimator. The first access comes from setUpPlayer during onCreate.
        ViewProvider(this, 25).invoke() as ObjectAnimator
    }

    /**
     * The database lookup runs on the caller's dispatcher, which is IO when launched from
     * setUpPlayer. The view is then updated on Main, because views may only be touched on the main
     * thread.
     */
    private suspend fun updateFavourite() {
        val playlistDb = PlaylistDbHelper.getInstance(this@PlayerActivity)
        val song = AppPrefs.currentSong()
        val inFavourite = playlistDb.isInPlaylist(song, this@PlayerActivity)
        val favouriteIcon =
            if (inFavourite) R.drawable.ic_favourite_fill else R.drawable.ic_heart
        withContext(Dispatchers.Main) {
            binding.imageFavourite.setImageResource(favouriteIcon)
        }
    }
}
