/*
 * Runs one deferred call chosen by caseId. It casts target and payload to the types that branch
 * expects and passes intArg along. The two constructors fill the same four fields and differ only
 * in parameter order, so callers can pass the Int before or after the payload. Branches cover DRM
 * session events, listener-set events, completion of one input future of an aggregate,
 * activity-result delivery, a scroll-percentage signal and a listener-holder value. A target or
 * payload of the wrong type throws ClassCastException at the cast in its branch.
 */
package com.google.android.exoplayer2

import activity.ComponentResultRegistry
import activityresult.CallbackHolder
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.a_2
import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.EngagementSignalsCallback
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.util.ListenerSet
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.V_2
import com.ironsource.a0_2
import com.ironsource.hd
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import listeners.ListenerHolder

/** Runnable that performs one of several deferred calls, selected by [caseId]. */
class d0_2 : Runnable{

  val target: Any

  val payload: Any

  val intArg: Int

  /**
   * Selects the branch in run. Values 0 through 8 have their own branch, and any other value,
   * negative ones included, falls to the listener-holder branch at the end.
   */
  val caseId: Int
  constructor(target: Any, intArg: Int, payload: Any, caseId: Int) {
    this.caseId = caseId
    this.target = target
    this.intArg = intArg
    this.payload = payload
  }

  /**
   * Takes the same fields as the first constructor with the Int and Any parameters swapped, so the
   * two signatures stay distinct on the JVM.
   */
  constructor(target: Any, payload: Any, intArg: Int, caseId: Int) {
    this.caseId = caseId
    this.target = target
    this.payload = payload
    this.intArg = intArg
  }


  override fun run() {
    when (caseId) {
      0 -> {
        val drmListener = (target as f0_2).t.h
        // Here the window index and media period id travel in the payload as an android.util.Pair,
        // and intArg is the state passed as the third argument.
        val pair = payload as Pair<*, *>
        val first = pair.first as Int
        val second = pair.second as MediaSource.MediaPeriodId
        drmListener.onDrmSessionAcquired(first, second, intArg)
      }

      1 -> {
        val eventListener = payload as DrmSessionEventListener
        val intValue = intArg
        // Unlike case 0, the window index and media period id come from the dispatcher itself, and
        // the payload is the listener.
        val dispatcher = target as DrmSessionEventListener.EventDispatcher
        eventListener.onDrmSessionAcquired(
          dispatcher.windowIndex, dispatcher.mediaPeriodId, intValue
        )
      }

      2 -> {
        val eventFlag = intArg
        val event = payload as ListenerSet.Event<*>
        // The unchecked cast lets an event of unknown listener type go through a ListenerSet of
        // unknown element type. intArg is the event flag.
        @Suppress("UNCHECKED_CAST")
        (target as ListenerSet<Any?>).sendEvent(
          eventFlag, event as ListenerSet.Event<Any?>
        )
      }

      3 -> {
        val listenableFuture: Future<*> = payload as ListenableFuture<*>
        val i = intArg
        val aggregate = target as V_2
        // Hands the finished input future to the aggregate, then always runs its completion step.
        try {
          // A cancelled input clears w and cancels the aggregate with mayInterruptIfRunning set to
          // false.
          if (listenableFuture.isCancelled) {
            aggregate.w = null
            aggregate.cancel(false)
          } else {
            try {
              // Futures.getDone does not block because the input has already finished. A failure
              // arrives wrapped in ExecutionException and only its cause is passed to e, while any
              // other throwable is passed to e unchanged.
              aggregate.b(i, Futures.getDone(listenableFuture))
            } catch (e: ExecutionException) {
              aggregate.e(e.cause)
            } catch (e: Throwable) {
              aggregate.e(e)
            }
          }
        } finally {
          aggregate.c(null)
        }
      }

      4 -> {
        val version = intArg
        val nameSpacePath = payload as String
        a0_2.k(
          target as a0_2,
          version,
          nameSpacePath
        )
      }

      5 -> {
        val version2 = intArg
        val nameSpacePath2 = payload as String
        hd.M(
          target as hd,
          version2,
          nameSpacePath2
        )
      }

      6->{
        val state: a_2 = target as ComponentResultRegistry
        val result = (payload as ActivityResultContract.SynchronousResult<*>).value
        // The key is looked up by the request code in intArg. A null key drops the result.
        var key = state.a[intArg] as String?
        if (key != null) {
          // Deliver to a registered callback, or keep the result until one is registered.
          val finalRecord = state.e[key] as CallbackHolder?
          if (finalRecord == null || finalRecord.callback == null) {
            state.g.remove(key)
            state.f[key] = result
          } else {
            val callback: ActivityResultCallback<Any?> = finalRecord.callback
            // The callback fires only if the key is removed from d, so a repeat delivery finds the
            // key gone and does nothing.
            if (state.d.remove(key)) {
              callback.onActivityResult(result)
            }
          }
        }
      }
      7->{
        val registry: a_2 = target as ComponentResultRegistry
        val exception = this.payload as IntentSender.SendIntentException
        // Builds the intent-sender request intent and carries the SendIntentException as an extra.
        val fillInIntent = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
          .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
        // Result code 0 is Activity.RESULT_CANCELED, so the failed send is reported as a cancelled
        // result for request code intArg.
        registry.a(this.intArg, 0, fillInIntent)
      }
      // intArg is the new greatest scroll percentage, and the Bundle carries the extras.
      8-> (target as EngagementSignalsCallback).onGreatestScrollPercentageIncreased(this.intArg, payload as Bundle)
      else -> {
        val s = (target as ListenerHolder).listener
        s.onValue(this.intArg, payload as Serializable)
      }
    }
  }

}
