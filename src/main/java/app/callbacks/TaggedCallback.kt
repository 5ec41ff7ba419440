/*
 * Serves as one object for many single-method callbacks across Google Mobile Ads, Play Core,
 * ExoPlayer, the datatransport library and Rhino. Each interface method casts target and extra to
 * the types its use expects and forwards them to the matching library call. Methods that serve
 * several uses switch on kind, and any unlisted kind falls to the else branch. Nothing changes
 * after construction, so a wrong pairing of kind, target and extra shows up as a
 * ClassCastException only when the callback fires.
 */
package app.callbacks

import ads.AdActionListener
import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentActivity
import com.ralrelor.fdownloadmusicfree2.MyApplication
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.ralrelor.fdownloadmusicfree2.ui.PlayerActivity
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.ListFragment
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchOnlineActivity
import com.chartboost.sdk.impl.g0_2
import com.chartboost.sdk.impl.wb
import com.chartboost.sdk.impl.y1_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.j
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackInfoFactory
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.logadsrevenue.utils.LogAdsRevenueUtils
import util.AppUtils
import org.mozilla.javascript.ContextAction
import org.mozilla.javascript.Script
import org.mozilla.javascript.optimizer.OptRuntime
import managers.AppUpdateHelper

/**
 * Only create, execute, the one-argument invoke and onPaidEvent read kind; every other method
 * ignores it and uses just target and extra.
 */
class TaggedCallback(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : OnPaidEventListener,
    wb.b_2,
    SynchronizationGuard.CriticalSection<Any?>,
    j,
    ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>,
    TrackInfoFactory,
    Deferred.DeferredHandler<Any>,
    OnCompleteListener<Any>,
    ContextAction<Any?>,
    OnSuccessListener<Any> {

    /**
     * Forwards both captured values to g0_2.a unchanged; kind is not read.
     */
    override fun a() {
        g0_2.a(target as g0_2, extra as y1_2)
    }

    /**
     * extra must be a String; the returned value is what execute yields, and a Java void call
     * gives Unit in Kotlin, not null.
     */
    override fun apply(input: Any): Any? {
        // The event store's statement `extra` runs on the database handed in.
        return (input as SQLiteDatabase).compileStatement(extra as String).execute()
    }

    /**
     * Kind 19 casts extra to IntArray and every other kind to String; supportedFormats ignores
     * extra, but the cast still runs, so a mismatched extra throws here.
     */
    override fun create(
        rendererIndex: Int,
        group: TrackGroup,
        supportedTrackIndices: IntArray,
    ): List<*> {
        return when (kind) {
            19 -> supportedFormats(
                target as DefaultTrackSelector.Parameters,
                extra as IntArray,
                rendererIndex,
                group,
                supportedTrackIndices,
            )

            else -> supportedFormats(
                target as DefaultTrackSelector.Parameters,
                extra as String,
                rendererIndex,
                group,
                supportedTrackIndices,
            )
        }
    }

    /**
     * Kind 5 marks the events in extra as sent. Otherwise each map entry becomes one dropped-event
     * record with reason INVALID_PAYLOD and its count widened to Long; a map holding "x" → 3 makes
     * one call with 3L, and an empty map records nothing.
     */
    override fun execute(): Any? {
        return when (kind) {
            5 -> (target as EventStore).recordSuccess(extra as Iterable<PersistedEvent>)
            else -> (extra as HashMap<String, Int>).forEach { (name, count) ->
                (target as ClientHealthMetricsStore).recordLogEventDropped(count.toLong(), LogEventDropped.Reason.INVALID_PAYLOD, name)
            }
        }
    }

    /**
     * target handles the provider before extra; if target throws, extra never sees it.
     */
    override fun handle(provider: Provider<Any>) {
        (target as Deferred.DeferredHandler<Any>).handle(provider)
        (extra as Deferred.DeferredHandler<Any>).handle(provider)
    }

    /**
     * kind picks the AnalyticsListener callback, with target as the event time and extra as the
     * payload. Kinds 11 and 14 both reach onCues, with a CueGroup and a List<Cue> respectively;
     * any kind not listed, such as 10, goes to onVideoSizeChanged.
     */
    override fun invoke(value: Any) {
        when (kind) {
            8 -> (value as AnalyticsListener).onAudioAttributesChanged(
                target as AnalyticsListener.EventTime,
                extra as AudioAttributes,
            )

            9 -> (value as AnalyticsListener).onPlaybackParametersChanged(
                target as AnalyticsListener.EventTime,
                extra as PlaybackParameters,
            )

            11 -> (value as AnalyticsListener).onCues(
                target as AnalyticsListener.EventTime,
                extra as CueGroup,
            )

            12 -> (value as AnalyticsListener).onAvailableCommandsChanged(
                target as AnalyticsListener.EventTime,
                extra as Player.Commands,
            )

            13 -> (value as AnalyticsListener).onTrackSelectionParametersChanged(
                target as AnalyticsListener.EventTime,
                extra as TrackSelectionParameters,
            )

            14 -> (value as AnalyticsListener).onCues(
                target as AnalyticsListener.EventTime,
                extra as List<Cue>,
            )

            15 -> (value as AnalyticsListener).onTracksChanged(
                target as AnalyticsListener.EventTime,
                extra as Tracks,
            )

            16 -> (value as AnalyticsListener).onDeviceInfoChanged(
                target as AnalyticsListener.EventTime,
                extra as DeviceInfo,
            )

            17 -> (value as AnalyticsListener).onMetadata(
                target as AnalyticsListener.EventTime,
                extra as Metadata,
            )

            else -> (value as AnalyticsListener).onVideoSizeChanged(
                target as AnalyticsListener.EventTime,
                extra as VideoSize,
            )
        }
    }

    /**
     * extra must be both an Activity and a FragmentActivity, since both branches cast it each way.
     */
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            // The result is read only on success; a null result fails the !! below before the
            // review flow starts, and the flow's completion goes to AdActionListener.
            val reviewInfo = task.getResult() as ReviewInfo?
            (target as ReviewManager).launchReviewFlow(extra as Activity, reviewInfo!!)
                .addOnCompleteListener(AdActionListener(extra as FragmentActivity))
        } else {
            // On failure the store page for this app's own package is opened through AppUtils; the
            // task's exception is not examined.
            val url = "https://play.google.com/store/apps/details?id=" + (extra as Activity).getPackageName()
            AppUtils.openUrl(extra as FragmentActivity, url)
        }
    }

    /**
     * kind picks where the context comes from, which ad type's responseInfo is read and the two
     * labels logged. Kind 0 and the fallback log the same labels but take the context from
     * different fragments; requireContext throws if that fragment is detached. Kind 1 and any
     * other unlisted kind take the fallback.
     */
    override fun onPaidEvent(adValue: AdValue) {
        when (kind) {
            0 -> LogAdsRevenueUtils.logAdRevenueEvent(
                (target as ListFragment).requireContext().applicationContext,
                adValue,
                (extra as NativeAd).responseInfo,
                "native",
                "native_list_data",
            )

            2 -> LogAdsRevenueUtils.logAdRevenueEvent(
                (target as SearchOnlineActivity).applicationContext,
                adValue,
                (extra as NativeAd).responseInfo,
                "native",
                "native_search",
            )

            3 -> LogAdsRevenueUtils.logAdRevenueEvent(
                (target as Context).applicationContext,
                adValue,
                (extra as NativeAd).responseInfo,
                "native",
                "native_exit",
            )

            4 -> LogAdsRevenueUtils.logAdRevenueEvent(
                (target as Activity).applicationContext,
                adValue,
                (extra as InterstitialAd).responseInfo,
                "interstitial",
                "interstitial_welcome",
            )

            25 -> LogAdsRevenueUtils.logAdRevenueEvent(
                (target as MyApplication).applicationContext,
                adValue,
                (extra as AppOpenAd).responseInfo,
                "open_app",
                "open_app",
            )

            26 -> LogAdsRevenueUtils.logAdRevenueEvent(
                (target as BaseActivity<*>).applicationContext,
                adValue,
                (extra as AdView).responseInfo,
                "banner",
                "banner_home",
            )

            27 -> LogAdsRevenueUtils.logAdRevenueEvent(
                (target as PlayerActivity).applicationContext,
                adValue,
                (extra as NativeAd).responseInfo,
                "native",
                "native_player",
            )

            else -> LogAdsRevenueUtils.logAdRevenueEvent(
                (target as DownloadFragment).requireContext().applicationContext,
                adValue,
                (extra as NativeAd).responseInfo,
                "native",
                "native_list_data",
            )
        }
    }

    override fun onSuccess(result: Any) {
        val appUpdateInfo = result as AppUpdateInfo
        val helper = target as AppUpdateHelper
        // The update flow starts only when availability is code 2 and the helper's mode is
        // allowed; a mode other than 0 or 1 gives false, so no flow starts.
        val isUpdateAvailable = appUpdateInfo.updateAvailability() == 2
        val bool = when (helper.mode) {
            0 -> appUpdateInfo.isUpdateTypeAllowed(0)
            1 -> appUpdateInfo.isUpdateTypeAllowed(1)
            else -> false
        }
        if (isUpdateAvailable && bool) {
            // The same mode is passed to AppUpdateOptions, so the type that was checked is the
            // type requested; the result arrives through the launcher in extra.
            helper.appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                extra as ActivityResultLauncher<IntentSenderRequest>,
                AppUpdateOptions.newBuilder(helper.mode).build(),
            )
        }
    }

    /**
     * Runs extra as a script with target as its argument array; the Rhino context passed in is
     * unused and the action always returns null.
     */
    override fun run(context: org.mozilla.javascript.Context): Any? {
        OptRuntime.main(extra as Script, target as Array<String>)
        return null
    }

    override fun invoke(value: Any, flags: FlagSet) {
        // The collector keeps its event times to itself; the listener gets the flags with none.
        (value as AnalyticsListener).onEvents(
            extra as Player,
            AnalyticsListener.Events(flags, SparseArray()),
        )
    }

    /**
     * DefaultTrackSelector's own track-info classes are private; the factory hands back the formats
     * of the group that the renderer supports, under the parameters' capability rule.
     */
    private fun supportedFormats(
        params: DefaultTrackSelector.Parameters,
        @Suppress("UNUSED_PARAMETER") extra: Any,
        @Suppress("UNUSED_PARAMETER") rendererIndex: Int,
        group: TrackGroup,
        supportedTrackIndices: IntArray,
    ): List<Format> = (0 until group.length)
        .filter {
            // Each element of supportedTrackIndices is read as a packed capability value for track
            // it, and the array must be at least group.length long. A track is kept when handled,
            // or when it exceeds capabilities and the parameters allow exceeding them.
            val support = RendererCapabilities.getFormatSupport(supportedTrackIndices[it])
            support == C.FORMAT_HANDLED || (params.exceedRendererCapabilitiesIfNecessary && support == C.FORMAT_EXCEEDS_CAPABILITIES)
        }
        .map { group.getFormat(it) }
}
