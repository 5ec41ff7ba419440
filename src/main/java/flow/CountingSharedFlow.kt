@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl
import state.CountableFlow

internal class CountingSharedFlow(
    replay: Int,
    bufferCapacity: Int,
    onBufferOverflow: BufferOverflow
) : SharedFlowImpl<Int>(
    replay = replay,
    bufferCapacity = bufferCapacity,
    onBufferOverflow = onBufferOverflow
), CountableFlow {
    /**
     * Adds subCount to the newest replayed count and emits the sum. For example, 3 with -1 emits
     * 2.
     */
    fun adjustSubscriptionCount(subCount: Int) {
        synchronized(this) {
            // The last replayed value is the newest entry of the replay window
            val last = replayCache.last()
            tryEmit((last as Number).toInt() + subCount)
        }
    }
}
