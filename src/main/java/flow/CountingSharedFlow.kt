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
     * 2. The mask works only if the buffer size is a power of two.
     */
    fun adjustSubscriptionCount(subCount: Int) {
        synchronized(this) {
            // The last replayed value is the newest entry of the replay window
            val last = buffer!![(replayIndex + (head + bufferSize - replayIndex).toInt() - 1L).toInt() and (buffer!!.size - 1)]
            tryEmit((last as Number).toInt() + subCount)
        }
    }
}
