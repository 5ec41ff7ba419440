/*
 * Holds shared flow constants and a helper that runs a suspending block under another coroutine
 * context's thread context, putting the caller's thread context back once the block returns,
 * throws or suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import common.Symbol
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

internal object FlowUtils {
    /**
     * A zero-length array of continuations can hold nothing, so one instance can be shared
     * wherever an empty result is needed.
     */
    @Suppress("UNCHECKED_CAST")
    val EMPTY_SLOTS = arrayOfNulls<Continuation<Unit>>(0)

    val NULL = Symbol("NULL", 6)
}

/**
 * Invokes [block] with [value] under the thread context of [context] and restores the previous
 * thread context afterwards.
 */
public suspend fun <T, V> withContextAndInvoke(
    context: CoroutineContext,
    value: V,
    countOrElement: Any?,
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldValue = updateThreadContext(context, countOrElement)
    try {
        // startCoroutineUninterceptedOrReturn runs the block at once on this thread and returns
        // either its result or the suspended marker, which suspendCoroutineUninterceptedOrReturn
        // then passes on to the caller.
        block.startCoroutineUninterceptedOrReturn(value, UndispatchedCoroutine(continuation, context))
    } finally {
        // Done in finally so the previous thread context comes back even when the block throws or
        // suspends.
        restoreThreadContext(context, oldValue)
    }
}
