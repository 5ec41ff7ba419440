// EventGDTLogger and SessionEvent are internal to firebase-sessions (public in its bytecode).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.google.android.exoplayer2.mediacodec

import androidx.activity.result.ActivityResultCallback
import android.animation.Animator
import android.content.Intent
import android.graphics.Canvas
import android.view.Display
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.d0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.TaggedCallback
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.ui.MainActivity
import com.ralrelor.fdownloadmusicfree2.ui.PlayerActivity
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment
import com.google.android.ads.nativetemplates.NativeUtils
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.rtsp.RtpDataLoadable
import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.video.DisplayHelperListener
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.animation.AnimatableView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.i_2
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.CrashlyticsWorker
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.vungle.ads.internal.platform.AndroidPlatform
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityMainBinding
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityPlayerBinding
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentDownloadBinding
import decoder.ExtensionDecoder
import decoder.ExtensionOutputBuffer
import java.util.Random
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import org.mozilla.javascript.Context
import org.mozilla.javascript.ContextAction
import org.mozilla.javascript.tools.shell.Global
import player.AppPrefs
import rtp.DataChannel
import rtp.LoadInfo

/** Shared callback object; where several interfaces share a method, [caseId] picks the action. */
class o_2(val target: Any, val caseId: Int) : s_2,
  RequirementsWatcher.Listener, CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory,
  TrackSelectionUtil.AdaptiveTrackSelectionFactory,
  DisplayHelperListener, AccessibilityManagerCompat.TouchExplorationStateChangeListener, CanvasCompat.CanvasOperation,
  AccessibilityViewCommand, AnimatableView.Listener, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, Transformer<Any?, Any?>,
  OnSuccessListener<Any?>, ContextAction<Any?>, RtpDataLoadable.EventListener,
  ActivityResultCallback<ActivityResult>, DecoderOutputBuffer.Owner<DecoderOutputBuffer>, NavigationBarView.OnItemSelectedListener,
  NativeAd.OnNativeAdLoadedListener, SwipeRefreshLayout.OnRefreshListener {


  /**
   * Broadcasts ACTION_FINISH_DOWNLOAD for every result, whatever its code. Only result code -1,
   * which is Activity.RESULT_OK, records the download in AppPrefs and calls onDownloadFinished.
   */
  override fun onActivityResult(result: ActivityResult) {
    val intent = Intent("ACTION_FINISH_DOWNLOAD")
    val baseActivity = target as BaseActivity<*>
    baseActivity.sendBroadcast(intent)
    val resultCode = result.resultCode
    if (resultCode == -1) {
      AppPrefs.recordDownload()
      baseActivity.onDownloadFinished()
    }
  }

  override fun apply(
    input: Any?
  ): Any {
    val gdtLogger = target as EventGDTLogger
    val sessionEvent = input as SessionEvent
    // Encodes the session event to a string with the sessions encoder and returns it as UTF-8
    // bytes, the Kotlin default for toByteArray.
    return SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent).toByteArray()
  }

  /**
   * Each pull-to-refresh resets three things in order: the native ad list, the loaded data, and
   * the search text.
   */
  override fun onRefresh() {
    val downloadFragment = target as DownloadFragment
    downloadFragment.nativeAds.clear()
    downloadFragment.reloadData()
    ((downloadFragment.binding as FragmentDownloadBinding).editTextSearch
      .setText(""))
  }

  /**
   * Scores a decoder for the format. It returns 1 when the decoder reports the format functionally
   * supported; for example, a decoder that cannot handle the format's codec scores 0.
   */
  override fun c(result: Any?): Int {
    val format = target as Format
    val decoderInfo = result as MediaCodecInfo

    return if (decoderInfo.isFormatFunctionallySupported(format)) 1 else 0
  }


  /**
   * Every adaptive group gets a RandomTrackSelection with a freshly seeded Random, so its choices
   * are not reproducible from one selection to the next.
   */
  override fun createAdaptiveTrackSelection(
    definition: ExoTrackSelection.Definition
  ): ExoTrackSelection {
    return RandomTrackSelection(definition.group, definition.tracks, definition.type, Random())
  }

  /**
   * The player id is ignored. Every extractor wraps the same ExtractorsFactory held in target.
   */
  override fun createProgressiveMediaExtractor(
    playerId: PlayerId
  ): ProgressiveMediaExtractor {
    return BundledExtractorsAdapter(target as ExtractorsFactory)
  }

  override fun handle(
    provider: Provider<Any?>
  ) {
    // caseId 12 calls provider.get() and discards the value. Every other id hands the target and
    // the provider to RemoteConfigDeferredProxy.a.
    when (caseId) {
      12 -> (target as CrashlyticsNativeComponentDeferredProxy).let {
        provider.get()
      }
      else -> RemoteConfigDeferredProxy.a(
        target as CrashlyticsRemoteConfigListener,
        provider
      )
    }
  }

  /**
   * Restarts the animator each time it ends, so it keeps looping for as long as this listener
   * stays attached.
   */
  override fun onAnimationEnd() {
    (target as Animator).start()
  }

  override fun onDefaultDisplayChanged(
    display: Display
  ) {
    (target as VideoFrameReleaseHelper).onStarted(
      // onStarted registers the display listener again, which reads the new display's refresh rate.
    )
  }

  /**
   * Shows the ad container and hides the CD image, then replaces the container's contents with a
   * template view built for this ad.
   */
  override fun onNativeAdLoaded(ad: NativeAd) {
    val playerActivity: BaseActivity<*> = target as PlayerActivity
    val m: View = (playerActivity.binding as ActivityPlayerBinding).layoutAdsContainer
    m.visibility = View.VISIBLE

    (((playerActivity.binding as ActivityPlayerBinding).imageCd)).visibility = View.GONE
    val nativeAd: TemplateView = NativeUtils.getNativeAd(playerActivity, ad, true)
    (playerActivity.binding as ActivityPlayerBinding).layoutAdsContainer.removeAllViews()
    (playerActivity.binding as ActivityPlayerBinding).layoutAdsContainer.addView(nativeAd)
    (playerActivity.binding as ActivityPlayerBinding).layoutAdsContainer.visibility = View.VISIBLE

    // Paid-event reporting is attached only after the ad view has been placed.
    ad.setOnPaidEventListener(TaggedCallback(27, playerActivity, ad))

  }
  override fun onNavigationItemSelected(item: MenuItem): Boolean {
    // Maps menu items to pager pages: download to 1, library to 2, setting to 3, and any other
    // item to 0.
    val num = when (item.itemId) {
      R.id.item_download -> 1
      R.id.item_library -> 2
      R.id.item_setting -> 3
      else -> 0
    }
    val mainActivity: BaseActivity<*> = target as MainActivity
    val binding=mainActivity.binding as ActivityMainBinding
    val defaultTrack = binding.viewPager
    // Passing false jumps to the page without the smooth-scroll animation.
    defaultTrack.setCurrentItem(num, false)
    // The header is shown only on the first and the last page.
    val headerRoot = (mainActivity.binding as ActivityMainBinding).layoutHeader.root as LinearLayout
    // For example, the library item gives 2, so the header is hidden, while an unmatched item
    // gives 0 and shows it.
    if (num != 0 && num != 3) {
      headerRoot.visibility = View.GONE
    } else {
      headerRoot.visibility = View.VISIBLE
    }
    // Returning true tells the navigation bar to show the item as selected.
    return true
  }

  /**
   * Converts cache progress to a percentage. With length 200 and cached 50 it reports 25.0. A
   * length of zero or less, which includes an unknown length, reports C.PERCENTAGE_UNSET instead
   * of dividing. newlyCached is not forwarded.
   */
  override fun onProgress(
    length: Long,
    cached: Long,
    newlyCached: Long
  ) {
    (target as Downloader.ProgressListener).onProgress(
      length,
      cached,
      if (length > 0) cached * 100f / length else C.PERCENTAGE_UNSET.toFloat()
    )
  }

  /**
   * Any change in requirement state reapplies the watcher's current requirements to the download
   * manager. The change flags are ignored.
   */
  override fun onRequirementsStateChanged(
    manager: RequirementsWatcher,
    stateChangeFlags: Int
  ) {
    (target as DownloadManager).setRequirements(
      manager.requirements
    )
  }

  override fun onSuccess(
    result: Any?
  ) {
    AndroidPlatform.b(
      target as AndroidPlatform,
      result as AppSetIdInfo
    )
  }

  override fun onTouchExplorationStateChanged(enabled: Boolean) {
    val owner = target
    when (caseId) {
      // The search bar is focusable in touch mode only while touch exploration is on.
      9 -> (owner as SearchBar).setFocusableInTouchMode(
        enabled
      )
      else -> {
        val delegate = owner as i_2
        val editText: TextView? = delegate.h
        // Only an edit text with inputType 0, which is InputType.TYPE_NULL, is changed. When
        // exploration is on, importance 2 (View.IMPORTANT_FOR_ACCESSIBILITY_NO) hides the
        // delegate's view. When it is off, importance 1 (IMPORTANT_FOR_ACCESSIBILITY_YES) exposes
        // it.
        if (editText != null && editText.inputType == 0) {
          val importance = if (enabled) 2 else 1
          val viewMap: WeakHashMap<*, *> = d0_2.a
          val view = delegate.d
          view.setImportantForAccessibility(importance)
        }
      }
    }
  }

  /**
   * Records the transport on the load info before any listener work, so it is set even when the
   * channel has no interleaved listener.
   */
  override fun onTransportReady(
    transport: String,
    channel: DataChannel
  ) {
    val loadInfo = target as LoadInfo
    loadInfo.transport = transport
    val listener: RtspMessageChannel.InterleavedBinaryDataListener? = channel.getInterleavedListener()
    val mediaSourceList = loadInfo.period
    // An interleaved listener is stored in the message channel's listeners keyed by the channel's
    // local port, and N is then set to true. The call to m happens whether or not a listener
    // exists.
    if (listener != null) {
      val messageChannel = mediaSourceList.v.B
      val localPort = channel.localPort
      messageChannel.listeners.put(localPort, listener)
      mediaSourceList.N = true
    }
    mediaSourceList.m()
  }

  /**
   * Returns the performClick result, which is true when a click listener handled the click.
   */
  override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
    return (target as BottomSheetDragHandleView).performClick(
      // the handle's click expands or collapses its bottom sheet
    )
  }

  /**
   * The buffer must be an ExtensionOutputBuffer; any other buffer type throws ClassCastException
   * at the cast.
   */
  override fun releaseOutputBuffer(buffer: DecoderOutputBuffer) {
    (target as ExtensionDecoder).releaseOutputBuffer(buffer as ExtensionOutputBuffer)
  }

  /**
   * Initializes the Rhino shell's global scope inside the context given to the action. The
   * action's result is always null.
   */
  override fun run(context: Context): Any? {
    (target as Global).init(
      context
    )
    return null
  }

  override fun run(canvas: Canvas) {
    // caseId 7 draws the maskable frame layout, and every other id draws the navigation view onto
    // the same canvas.
    when (caseId) {
      7 -> (target as MaskableFrameLayout).draw(
        canvas)
      else -> (target as NavigationView).draw(
        canvas)
    }
  }

  override fun then(
    task: Task<Any?>
  ): Any? {
    // caseId 13 hands the runnable and the task to CrashlyticsWorker.d. caseId 15 returns whether
    // the task succeeded and ignores target. Any other id counts down the latch and returns null,
    // which releases a thread waiting on it once the task completes.
    return when (caseId) {
      13 -> CrashlyticsWorker.d(target as Runnable, task)
      15 -> (target as SessionReportingCoordinator).let {
        task.isSuccessful
      }

      else -> (target as CountDownLatch).countDown().let {
        null
      }
    }
  }
}
