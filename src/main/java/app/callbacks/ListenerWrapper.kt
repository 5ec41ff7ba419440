/*
 * ListenerWrapper pairs a target with one integer, position, and each callback reads that integer
 * differently: as an ad preload offset, a track type, a side sheet state or a timeline change
 * reason. Every callback casts target to the type it needs, so the wrapper must be built with a
 * target that suits the interface it is registered under.
 */
package app.callbacks

import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments as ViewCommandArguments
import android.view.View
import com.ralrelor.fdownloadmusicfree2.ui.library.ListFragment
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * Forwards callbacks to [target] together with an index.
 */
class ListenerWrapper(
    @JvmField val target: Any,
    @JvmField val position: Int
) : 
    NativeAd.OnNativeAdLoadedListener, ListenerSet.Event<Any?>, TrackSelectionDialogBuilder.DialogCallback, ViewCommand {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val fInstance = target as ListFragment
        // Every loaded ad is kept in the fragment and inserted only while ads are not blocked.
        // Preloading then continues with position - 1, so a wrapper built with 3 asks for 2.
        fInstance.nativeAds.add(nativeAd)
        if (!fInstance.adsBlocked) {
            fInstance.insertAds()
        }
        fInstance.preloadAds(position - 1)
        nativeAd.setOnPaidEventListener(TaggedCallback(0, fInstance, nativeAd))
    }

    override fun onTracksSelected(disabled: Boolean, overrides: Map<TrackGroup, TrackSelectionOverride>) {
        // The dialog's choice replaces the overrides of track type `position`.
        val player = target as Player
        // Disabling and clearing come before the new overrides are added, so an empty map leaves
        // that type with no overrides.
        val builder = player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(position, disabled).clearOverridesOfType(position)
        overrides.values.forEach { builder.addOverride(it) }
        player.trackSelectionParameters = builder.build()
    }

    override fun perform(view: View, event: ViewCommandArguments?): Boolean {
        // Sets the side sheet's state to position and always reports the command as performed.
        return (target as SideSheetBehavior<*>).let { it.state = position; true }
    }

    /**
     * Here position is passed on as the reason for the timeline change.
     */
    override fun invoke(listener: Any) {
        (listener as Player.Listener).onTimelineChanged((target as Player).currentTimeline, position)
    }
}
