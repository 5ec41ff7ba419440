/*
 * ActionDispatcher adapts one object, target, to many callback interfaces from the UI, ad, player,
 * storage and upload libraries, so a single class can be registered wherever any of those
 * listeners is expected. Each callback casts target to the type it needs, and methods that serve
 * more than one use branch on kind, so the pair given at construction must match: a wrong target
 * for the chosen kind fails with ClassCastException on the first call. No state is kept beyond
 * these two constructor values, and no callback relies on another having run first.
 */
package app.callbacks

import android.content.ClipData
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.view.menu.g_2
import androidx.core.view.d0_2
import androidx.core.view.e_2
import androidx.core.view.f_2
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.ui.library.LibraryFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.ListFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.album.AlbumFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.artist.ArtistFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.genres.GenresFragment
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.PlaylistFragment
import com.ralrelor.fdownloadmusicfree2.ui.search.SearchOnlineActivity
import com.chartboost.sdk.impl.w1_2
import com.google.ads.mediation.unity.UnityMediationAdapter
import com.google.android.datatransport.cct.a_2
import com.google.android.datatransport.cct.b_2
import com.google.android.datatransport.cct.c_2
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.n_2
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.exoplayer2.D_2
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.encoders.EncodingException
import com.unity3d.ads.IUnityAdsTokenListener
import androidx.core.view.inputmethod.InputContentInfoCompat as ContentInfoWrapper
import androidx.core.view.ViewCompat
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.asFactory
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Dispatches callbacks to [target]; [kind] selects which action runs.
 */
class ActionDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : 
    TabLayoutMediator.TabConfigurationStrategy, RefreshListener, OnSuccessListener<Any?>, NativeAd.OnNativeAdLoadedListener, EventListener.Factory, IUnityAdsTokenListener, Function<Any?, Any?, Throwable>, SynchronizationGuard.CriticalSection<Any?>, com.google.android.datatransport.runtime.scheduling.persistence.j, com.google.android.datatransport.runtime.scheduling.persistence.l_2, ListenerSet.Event<Any>, ListenerSet.IterationFinishedEvent<Any> {

    /**
     * Receives the flags of the events gathered in one iteration and wraps them in Player.Events,
     * so the listener sees all of them at once against target as SimpleBasePlayer.
     */
    override fun invoke(listener: Any, flags: FlagSet) {
        (listener as Player.Listener).onEvents(target as SimpleBasePlayer, Player.Events(flags))
    }

    override fun onRefresh() {
        // Kind picks the fragment class whose list is reloaded. Kind 4 and any value not listed
        // fall to the else branch, so target is then cast to PlaylistFragment.
        when (kind) {
            1 -> (target as ListFragment).reloadItems()
            2 -> (target as AlbumFragment).reloadItems()
            3 -> (target as ArtistFragment).reloadItems()
            5 -> (target as GenresFragment).reloadItems()
            else -> (target as PlaylistFragment).reloadItems()
        }
    }

    /**
     * Hands committed keyboard content to the view's receive-content pipeline. It returns true
     * only when performReceiveContent gives back null, meaning nothing was left unconsumed; it
     * returns false when permission cannot be obtained.
     */
    fun commitContent(v: ContentInfoWrapper, i: Int, bundle: Bundle?): Boolean {
        var vbundle = bundle
        // The lowest bit of i asks for URI read permission, e.g. i = 3 gives 3 and 1 = 1, so
        // permission is requested; this is done only on API 25 and later.
        if (Build.VERSION.SDK_INT >= 25 && (i and 1) != 0) {
            try {
                v.requestPermission()
            } catch (e: Exception) {
                // A failed permission request aborts the commit, which is then reported as not
                // handled.
                return false
            }
            // The caller's bundle is copied rather than written into, so the extra added next
            // never leaks back to the caller; a null bundle starts empty.
            vbundle = if (vbundle == null) Bundle() else Bundle(vbundle)
            // The unwrapped content info is stored under a fixed key so the receiver can reach it
            // from the extras.
            vbundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", v.unwrap() as Parcelable)
        }
        val info = v
        // The content URI becomes the single clip item, and the description supplies its MIME
        // types.
        val data = ClipData(info.getDescription(), ClipData.Item(info.getContentUri()))
        // Source 2 marks content committed from the keyboard
        val builder: e_2 = if (Build.VERSION.SDK_INT >= 31) g_2(data, 2) else {
            // Before API 31 the compat builder's fields are set directly to the same clip and
            // source as in the platform branch.
            val compatBuilder = f_2()
            compatBuilder.t = data
            compatBuilder.u = 2
            compatBuilder
        }
        builder.a(info.getLinkUri())
        builder.setExtras(vbundle)
        // target must be the View that receives the content; the link URI and the extras, possibly
        // copied, travel with the payload.
        val res = ViewCompat.performReceiveContent(target as View, builder.build())
        return res == null
    }

    /**
     * Each call wraps the same EventListener target in a factory and asks it for that call's
     * listener, so every call shares the one listener instance.
     */
    override fun create(call: Call): EventListener {
        return (target as EventListener).asFactory().create(call)
    }

    override fun a(): Any? {
        // Kind 18 starts a transaction on a database given directly and yields Unit, because
        // beginTransaction has no result; any other kind returns writableDatabase from target as
        // n_2.
        return when (kind) {
            18 -> (target as SQLiteDatabase).beginTransaction()
            else -> {
                val dbHelper = target as n_2
                dbHelper.writableDatabase
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val fInstance = target as LibraryFragment
        // Titles follow the tab index: 1 artist, 2 albums, 3 playlist and 4 genre. Index 0 and any
        // other index get the songs title.
        val titleResId = when (i) {
            1 -> R.string.artist
            2 -> R.string.albums
            3 -> R.string.playlist
            4 -> R.string.genre
            else -> R.string.songs
        }
        tab.setText(fInstance.getString(titleResId))
    }

    override fun apply(input: Any?): Any? {
        // Kind 12 performs one upload request and returns its outcome; any other kind folds a
        // cursor into the target map and returns Unit.
        return when (kind) {
            12 -> {
                val aReq = input as a_2
                val backend = target as c_2
                Logging.i("CctTransportBackend", "Making request to: %s", aReq.a)
                val urlConnection = aReq.a.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30 000 ms, while the read timeout is taken from
                // target.
                urlConnection.connectTimeout = 30000
                urlConnection.readTimeout = backend.g
                urlConnection.doOutput = true
                // Redirects are not followed here; a 301, 302 or 307 is handed back with its
                // Location instead.
                urlConnection.instanceFollowRedirects = false
                urlConnection.requestMethod = "POST"
                urlConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", *arrayOf<Any>("3.3.0")))
                // The body is sent as gzip-compressed JSON and a gzip reply is accepted, so these
                // headers must match the streams opened below.
                urlConnection.setRequestProperty("Content-Encoding", "gzip")
                urlConnection.setRequestProperty("Content-Type", "application/json")
                urlConnection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = aReq.c
                // The API key header is sent only when the request carries a key.
                if (apiKey != null) {
                    urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Failures while connecting or writing are turned into codes instead of thrown: a
                // refused connection or unknown host gives 500, and encoding or other I/O errors
                // give 400. ConnectException and UnknownHostException are subclasses of
                // IOException, so they must be caught first to keep the 500.
                try {
                    urlConnection.outputStream.use { os ->
                        GZIPOutputStream(os).use { gz ->
                            backend.a.encode(aReq.b, BufferedWriter(OutputStreamWriter(gz)))
                        }
                    }
                } catch (e: ConnectException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return b_2(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return b_2(500, null, 0L)
                } catch (e: EncodingException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return b_2(400, null, 0L)
                } catch (e: IOException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return b_2(400, null, 0L)
                }
                // Reading responseCode waits for the server's reply and parses its status line.
                val respCode = urlConnection.responseCode
                Logging.i("CctTransportBackend", "Status Code: %d", respCode)
                Logging.d("CctTransportBackend", "Content-Type: %s", urlConnection.getHeaderField("Content-Type"))
                Logging.d("CctTransportBackend", "Content-Encoding: %s", urlConnection.getHeaderField("Content-Encoding"))
                // For example, a 307 yields code 307, the URL from its Location header and a zero
                // wait.
                if (respCode == 302 || respCode == 301 || respCode == 307) {
                    val loc = urlConnection.getHeaderField("Location")
                    return b_2(respCode, URL(loc), 0L)
                }
                // Any other status that is not 200, such as 404 or 503, returns only the code, and
                // no body is read.
                if (respCode != 200) {
                    return b_2(respCode, null, 0L)
                }
                urlConnection.inputStream.use { rawIn ->
                    val input2 = if ("gzip" == urlConnection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(rawIn)
                    } else {
                        rawIn
                    }
                    // With status 200, nextRequestWaitMillis from the JSON reply is the only body
                    // value returned.
                    input2.use { stream ->
                        return b_2(
                            respCode,
                            null,
                            LogResponse.fromJson(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                        )
                    }
                }
            }
            else -> {
                val cursor = input as Cursor
                @Suppress("UNCHECKED_CAST")
                // Each metadata row (event id, key, value) joins its event's set in the target map.
                val metadata = target as HashMap<Any?, Any?>
                // getOrPut creates an event's set on its first row, so later rows with the same id
                // add to it, and the HashSet drops a repeated key/value pair. For example, rows
                // (7,a,1), (7,b,2) and (9,a,1) give 7→{(a,1),(b,2)} and 9→{(a,1)}. An empty cursor
                // leaves the map unchanged.
                while (cursor.moveToNext()) {
                    (metadata.getOrPut(cursor.getLong(0)) { HashSet<Pair<String, String>>() } as HashSet<Pair<String, String>>)
                        .add(cursor.getString(1) to cursor.getString(2))
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // The task's result and target, cast to a function, are passed together to w1_2.a.
        w1_2.a(target as (Any?) -> Any?, result)
    }

    override fun invoke(listener: Any) {
        // Kind decides which Player.Listener callback fires and what target must be. Kind 24
        // passes (target as D_2).n.P as the media metadata, and any unlisted kind is treated as a
        // change of tracks.
        when (kind) {
            20 -> (listener as Player.Listener).onAudioAttributesChanged(target as AudioAttributes)
            21 -> (listener as Player.Listener).onTrackSelectionParametersChanged(target as TrackSelectionParameters)
            @Suppress("UNCHECKED_CAST")
            22 -> (listener as Player.Listener).onCues(target as List<Cue>)
            23 -> (listener as Player.Listener).onCues(target as CueGroup)
            24 -> (listener as Player.Listener).onMediaMetadataChanged((target as D_2).n.P)
            25 -> (listener as Player.Listener).onMetadata(target as Metadata)
            26 -> (listener as Player.Listener).onDeviceInfoChanged(target as DeviceInfo)
            27 -> (listener as Player.Listener).onVideoSizeChanged(target as VideoSize)
            else -> (listener as Player.Listener).onTracksChanged(target as Tracks)
        }
    }

    override fun onUnityAdsTokenReady(token: String?) {
        // A null token is passed on unchanged along with target as SignalCallbacks.
        UnityMediationAdapter.a(target as SignalCallbacks, token)
    }

    /**
     * Microsecond times are turned into FLAC sample numbers, so the seeker searches in sample
     * units.
     */
    // BinarySearchSeeker.SeekTimestampConverter is protected in ExoPlayer, so this is a plain member.
    fun timeUsToTargetTime(timeUs: Long): Long {
        // The sample number is timeUs times the sample rate over one million, clamped to the
        // stream's sample range. For example, at 44 100 Hz a timeUs of 1 000 000 maps to sample 44
        // 100.
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun execute(): Any? {
        // Kind 13 cleans up the event store, 14 loads the client metrics and 15 resets them; any
        // other kind schedules contexts through WorkInitializer. The result is whatever that call
        // returns.
        return when (kind) {
            13 -> (target as EventStore).cleanUp()
            14 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            15 -> (target as ClientHealthMetricsStore).resetClientMetrics()
            else -> (target as WorkInitializer).ensureContextsScheduled()
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val mPair = SearchOnlineActivity.searchList
        val searchOnlineInstance = target as SearchOnlineActivity
        // Ads are only mixed in once there are enough search results
        if (searchOnlineInstance.searchAdapter.items.size >= 3) {
            @Suppress("UNCHECKED_CAST")
            SearchOnlineActivity.insertAdSlots(nativeAd, searchOnlineInstance.searchAdapter.items as ArrayList<Any?>)
            // notifyDataSetChanged redraws every row, because the positions of the inserted ads
            // are not reported.
            searchOnlineInstance.searchAdapter.notifyDataSetChanged()
        }
        // The paid-event listener is attached whether or not the ad was inserted, tagged 2 along
        // with the activity and the ad.
        nativeAd.setOnPaidEventListener(TaggedCallback(2, searchOnlineInstance, nativeAd))
    }
}
