/*
 * Packages one deferred call as a Runnable so it can be handed to anything that accepts one and
 * executed later, on whatever thread runs it. The caller fixes an integer kind and up to three
 * objects at construction. run() switches on kind, casts the stored objects to the types that
 * branch expects and invokes one listener, dispatcher, future or static helper with them. Kinds 0
 * through 28 each map to one call, and every other value falls to the final branch. The stored
 * objects sit in final fields and are only used when run() executes.
 */
package com.google.android.exoplayer2;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.ironsource.c7;
import com.ironsource.d5_2;
import com.ironsource.el;
import com.ironsource.fn;
import com.ironsource.hl;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.q4_2;
import com.ironsource.q4_2$c;
import com.ironsource.sj;
import com.ironsource.vj;
import com.ironsource.vl;
import com.ironsource.w6;
import com.ironsource.w6$a;
import com.ironsource.wg;
import com.ironsource.x5_2;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.AssetDownloader;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.vungle.ads.internal.load.DefaultAdLoader;
import com.vungle.ads.internal.load.DefaultAdLoader$fetchAdMetadata$1;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.Response;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.ui.VungleWebClient;
import com.vungle.ads.internal.util.LogEntry;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

// Deferred callback: kind selects which call runs with the target and the two arguments.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 to 28 name specific calls, and any other value, negative ones
     * included, reaches the default branch.
     */
    public final int kind;
    /**
     * Usually the receiver of the call, but not always: in kind 13 it holds an ad info, in kind 25
     * an error reason and in kind 26 a download request, each passed as the first argument of a
     * static helper.
     */
    public final Object target;
    public final Object secondArg;
    /**
     * The types expected in firstArg and secondArg depend entirely on kind; nothing checks them at
     * construction, so a mismatch surfaces only as a ClassCastException when run() executes.
     */
    public final Object firstArg;

    /**
     * General constructor whose parameter order is target, firstArg, secondArg, then kind, which
     * differs from the order the fields are declared in.
     */
    public DispatchRunnable(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Fixed to kind 5; the period id comes before the exception in the parameter list, so it lands
     * in secondArg and the IOException in firstArg, matching what case 5 reads.
     */
    public DispatchRunnable(com.google.android.exoplayer2.source.ads.d_2 target, MediaSource.MediaPeriodId secondArg, IOException firstArg) {
        this.kind = 5;
        this.target = target;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    /**
     * Exactly one branch runs and returns; this object's fields never change, so running the same
     * instance again repeats the same call.
     */
    public final void run() {
        switch (this.kind) {
            // The list is built from the builder only now, so entries added to the builder after
            // construction but before run() are included.
            case 0:
                ((X) this.target).c.updateMediaPeriodQueueInfo(((ImmutableList.Builder) this.firstArg).build(), (MediaSource.MediaPeriodId) this.secondArg);
                return;
            case 1:
                f0_2 listenerOwner = (f0_2) this.target;
                DrmSessionEventListener drmSessionEventListener = listenerOwner.t.h;
                // The pair carries a boxed window index and the media period id; the Integer is
                // unboxed, so a null first element throws a NullPointerException.
                Pair pair = (Pair) this.firstArg;
                // The DRM listener is looked up through two fields of the target at run time
                // rather than captured at construction.
                drmSessionEventListener.onDrmSessionManagerError(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, (Exception) this.secondArg);
                return;
            case 2:
                ((AudioRendererEventListener.EventDispatcher) this.target).inputFormatChanged((Format) this.firstArg, (DecoderReuseEvaluation) this.secondArg);
                return;
            case 3:
                DrmSessionEventListener.EventDispatcher drmDispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
                ((DrmSessionEventListener) this.firstArg).onDrmSessionManagerError(drmDispatcher.windowIndex, drmDispatcher.mediaPeriodId, (Exception) this.secondArg);
                return;
            case 4:
                MediaSourceEventListener.EventDispatcher sourceDispatcher = (MediaSourceEventListener.EventDispatcher) this.target;
                ((MediaSourceEventListener) this.firstArg).onDownstreamFormatChanged(sourceDispatcher.windowIndex, sourceDispatcher.mediaPeriodId, (MediaLoadData) this.secondArg);
                return;
            case 5:
                com.google.android.exoplayer2.source.ads.d_2 prepareListener = (com.google.android.exoplayer2.source.ads.d_2) this.target;
                AdsMediaSource adsMediaSource = prepareListener.b;
                // Ad group and ad index both come from the period id in secondArg; for example,
                // adGroupIndex 2 with adIndexInAdGroup 0 reports the error for the first ad of the
                // third group.
                prepareListener.a.handlePrepareError(adsMediaSource, ((MediaSource.MediaPeriodId) this.secondArg).adGroupIndex, ((MediaSource.MediaPeriodId) this.secondArg).adIndexInAdGroup, (IOException) this.firstArg);
                return;
            case 6:
                ((ServerSideAdInsertionMediaSource) this.target).setAdPlaybackStates((ImmutableMap) this.firstArg, (Timeline) this.secondArg);
                return;
            case 7:
                ((SettableFuture) this.firstArg).setFuture(Util.transformFutureAsync((ListenableFuture) this.target, (AsyncFunction) this.secondArg));
                return;
            case 8:
                SettableFuture completion = (SettableFuture) this.target;
                // A cancelled future skips the work entirely, so the runnable does not execute
                // once cancellation is seen here.
                if (!completion.isCancelled()) {
                    try {
                        ((Runnable) this.firstArg).run();
                        // The result is set only after the runnable returns normally, and it is
                        // the fixed value held in secondArg, which may be null.
                        completion.set(this.secondArg);
                    } catch (Throwable e) {
                        // Catching Throwable rather than Exception means errors thrown by the
                        // runnable also complete the future exceptionally instead of escaping
                        // run().
                        completion.setException(e);
                    }
                }
                return;
            case 9:
                ((VideoRendererEventListener.EventDispatcher) this.target).inputFormatChanged((Format) this.firstArg, (DecoderReuseEvaluation) this.secondArg);
                return;
            case 10:
                TaskCompletionSource<Object> source = (TaskCompletionSource<Object>) this.secondArg;
                // The callable in target is run through the executor in firstArg, and the outcome
                // of the task it returns is copied into the completion source held in secondArg.
                Utils.callTask((Executor) this.firstArg, (Callable<Task<Object>>) this.target).addOnCompleteListener(task -> {
                    // The trySet variants are used, so if the source was already completed
                    // elsewhere the late result or exception is dropped instead of throwing.
                    if (task.isSuccessful()) source.trySetResult(task.getResult());
                    else source.trySetException(task.getException());
                });
                return;
            // Kinds 11 to 21 pass target, firstArg and secondArg to one static helper in that
            // order, each cast to the type that helper's parameter needs.
            case 11:
                c7.b((c7) this.target, (sj) this.firstArg, (wg) this.secondArg);
                return;
            case 12:
                d5_2.b((d5_2) this.target, (ImpressionDataListener) this.firstArg, (ImpressionData) this.secondArg);
                return;
            case 13:
                // The target slot holds the ad info here and the receiver object arrives last, in
                // secondArg.
                el.q((LevelPlayAdInfo) this.target, (LevelPlayAdError) this.firstArg, (el) this.secondArg);
                return;
            case 14:
                fn.Q((fn) this.target, (AdapterNativeAdData) this.firstArg, (AdapterNativeAdViewBinder) this.secondArg);
                return;
            case 15:
                hl.i((hl) this.target, (LevelPlayAdError) this.firstArg, (LevelPlayAdInfo) this.secondArg);
                return;
            case 16:
                // The activity sits in target and the receiver object in firstArg, so the slot
                // layout differs from kind 15 although both branches call the same class.
                hl.q((Activity) this.target, (hl) this.firstArg, (String) this.secondArg);
                return;
            case 17:
                q4_2$c.b((q4_2) this.target, (String) this.firstArg, (q4_2.d_2) this.secondArg);
                return;
            case 18:
                // Each branch fixes its own slot layout: this one puts the init request in target,
                // while kind 19 puts the context there.
                vj.d((InitRequest) this.target, (Context) this.firstArg, (InitListener) this.secondArg);
                return;
            case 19:
                vl.d((Context) this.target, (LevelPlayInitRequest) this.firstArg, (LevelPlayInitListener) this.secondArg);
                return;
            case 20:
                w6$a.b((w6) this.target, (View) this.firstArg, (View) this.secondArg);
                return;
            case 21:
                x5_2.I((x5_2) this.target, (View) this.firstArg, (FrameLayout.LayoutParams) this.secondArg);
                return;
            case 22:
                // From kind 22 on the same target, firstArg, secondArg order holds; the local
                // variables only rename the fields before the casts.
                Object loadState = this.target;
                Object loadError = this.firstArg;
                LoadOperationState.b((LoadOperationState) loadState, (UnityAds.UnityAdsLoadError) loadError, (String) this.secondArg);
                return;
            case 23:
                Object initTarget = this.target;
                Object initMessage = this.secondArg;
                UnityAds.UnityAdsInitializationError unityAdsInitializationError = (UnityAds.UnityAdsInitializationError) this.firstArg;
                IUnityAdsInitializationListener iUnityAdsInitializationListener = (IUnityAdsInitializationListener) initTarget;
                SdkProperties.a(iUnityAdsInitializationListener, unityAdsInitializationError, (String) initMessage);
                return;
            case 24:
                WebView.a((WebView) this.target, (String) this.firstArg, (ValueCallback) this.secondArg);
                return;
            case 25:
                // The error reason in target is passed straight through as the helper's first
                // argument.
                AnalyticsClient.c((Sdk.SDKError.Reason) this.target, (String) this.firstArg, (LogEntry) this.secondArg);
                return;
            case 26:
                Object downloadRequest = this.target;
                Object downloadListener = this.secondArg;
                // The download request arrives in target and the downloader in firstArg, so the
                // helper receives the request before the downloader.
                AssetDownloader.a((DownloadRequest) downloadRequest, (AssetDownloader) this.firstArg, (AssetDownloadListener) downloadListener);
                return;
            case 27:
                BaseAdLoader$assetDownloadListener$1.b((BaseAdLoader) this.target, (DownloadRequest) this.firstArg, (AssetDownloadListener.DownloadError) this.secondArg);
                return;
            case 28:
                DefaultAdLoader$fetchAdMetadata$1.b((DefaultAdLoader) this.target, (Placement) this.firstArg, (Response) this.secondArg);
                return;
            // Any kind not matched above lands here, so an unexpected kind value is treated as
            // this web client call and fails with a ClassCastException if the stored objects are
            // of other types.
            default:
                Object webClient = this.target;
                Object webView = this.firstArg;
                Object script = this.secondArg;
                VungleWebClient vungleWebClient = (VungleWebClient) webClient;
                // The webkit view is passed here, distinct from the services WebView type used in
                // kind 24, and the string in secondArg is handed over unchanged.
                VungleWebClient.d(vungleWebClient, (android.webkit.WebView) webView, (String) script);
                return;
        }
    }
}
