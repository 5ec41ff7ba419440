@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot

/**
 * Pool of collector slots. The slot array, counters and searchIndex change only while this object
 * is locked.
 */
internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    @JvmField
    var slots: Array<S?>? = null // allocated when needed

    @JvmField
    var subscriptionCount = 0

    @JvmField
    var searchIndex = 0 // enforces 0 <= searchIndex < slots.size

    private var subscriptionCountState: CountingSharedFlow? = null

    /**
     * Creates a new slot array.
     */
    abstract fun createSlotArray(): Array<S?>

    /**
     * Creates a new slot to be used in slot array.
     */
    abstract fun createSlot(): S

    /**
     * Allocates a slot in the collection.
     */
    @Suppress("UNCHECKED_CAST")
    fun allocateSlot(): S {
        // Actually create slot under lock
        val res: S
        // Read under the lock but updated after it is released, so the count flow is never fed
        // while this object is locked.
        val subscriptionCountStateOld: CountingSharedFlow?
        synchronized(this) {
            // Double the slots array when every slot is taken
            val slots = when (val curSlots = slots) {
                // Created on first use. When every slot is taken, the array doubles (2 to 4), so
                // the search below always has a free slot.
                null -> createSlotArray().also { slots = it }
                else -> if (subscriptionCount >= curSlots.size) curSlots.copyOf(2 * curSlots.size).also { slots = it } else curSlots
            }
            // Find an empty slot
            var index = searchIndex // search starts from last index
            while (true) {
                var slot = slots[index]
                if (slot == null) {
                    slot = createSlot()
                    slots[index] = slot
                }
                // The index wraps to 0. searchIndex ends just past the taken slot, so the next
                // search starts there.
                index++
                if (index >= slots.size) index = 0
                if ((slot as AbstractSharedFlowSlot<Any>).allocateLocked(this)) { // false if not free
                    res = slot
                    break
                }
            }
            searchIndex = index // update search position
            subscriptionCount++

            subscriptionCountStateOld = subscriptionCountState
        }
        subscriptionCountStateOld?.adjustSubscriptionCount(1)
        return res
    }

    /**
     * Frees a slot in the collection that was previously allocated with [allocateSlot] and
     * resumes the continuations the slot hands back.
     */
    @Suppress("UNCHECKED_CAST")
    fun freeSlot(slot: S) {
        // Remove slot under lock
        val subscriptionCountStateOld: CountingSharedFlow?
        val resumes: Array<Continuation<Unit>?>
        synchronized(this) {
            subscriptionCount--
            subscriptionCountStateOld = subscriptionCountState
            // With no subscribers left, searching restarts at index 0.
            if (subscriptionCount == 0) searchIndex = 0 // start searching from start on next allocation
            resumes = (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
        }
        // Continuations resume outside the lock, so resumed code never runs while this object is
        // locked.
        resumes.forEach { it?.resume(Unit) }
        subscriptionCountStateOld?.adjustSubscriptionCount(-1)
    }

    /**
     * Created once and seeded with the current count. With replay 1, new collectors get the latest
     * count, and DROP_OLDEST with unbounded capacity means tryEmit never fails.
     */
    fun getSubscriptionCountState(): CountingSharedFlow = synchronized(this) {
        subscriptionCountState ?: CountingSharedFlow(
            replay = 1,
            bufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        ).also { it.tryEmit(subscriptionCount) }.also { subscriptionCountState = it }
    }
}
