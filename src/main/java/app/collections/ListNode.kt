package app.collections

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Doubly linked node whose links are changed only through the field updaters below. _next holds a
 * node, null, or the CLOSED marker, and _prev holds a node or null.
 */
abstract class ListNode(prev: ListNode?) {
    @Volatile
    private var _next: Any? = null // ListNode or LuaSearchCallback.CLOSED

    /**
     * The next node, or null when there is none or the list is closed.
     */
    val next: ListNode?
        get() {
            val n = nextUpdater[this]

            // A closed list reads as having no next node, so callers see the end of the list.
            if (n === LuaSearchCallback.CLOSED) {
                return null
            }
            return n as ListNode?
        }


    @Volatile
    private var _prev: Any? = prev // ListNode or null


    /**
     * Clears the link to the previous node.
     */
    fun clearPrev() {
        prevUpdater.lazySet(this, null)
    }


    /**
     * Unlinks this node by connecting its closest neighbours that are not removed.
     */
    fun unlink() {
        // A node with no next (the last node, or a closed list) is left linked and nothing is
        // done.
        if (next == null) return
        // Retry outer loop until we link our nodes in a consistent state.
        outer@ while (true) {
            // Walks back past removed nodes; newPrev ends null if every earlier node is removed.
            var newPrev = prevUpdater[this] as ListNode?

            while (newPrev != null) {
                if (!newPrev.isRemoved()) {
                    break
                }
                newPrev = prevUpdater[newPrev] as ListNode?
            }
            // Invariant: newPrev is not removed
            // Now find the next node that is not removed, stopping at the last one
            var newNext = next!!
            // Walks forward past removed nodes but stops on the last node even if it is removed,
            // so newNext is never null.
            while (true) { // first, check if next is removed
                if (!newNext.isRemoved()) {
                    break
                }
                // removed -- so get a new next
                val following = newNext.next ?: break
                newNext = following
            }
            while (true) {
                val curPrev = prevUpdater[newNext]
                // A cleared prev link stays cleared
                val update = if (curPrev == null) null else newPrev
                // The CAS fails if another thread changed newNext's prev meanwhile, and the inner
                // loop then reads it again and retries.
                if (prevUpdater.compareAndSet(newNext, curPrev, update)) {
                    if (newPrev != null) {
                        // The forward link is written only after the back link has been swapped
                        // in.
                        nextUpdater.set(newPrev, newNext)
                    }
                    // Retry when one of the new neighbours was removed meanwhile
                    if ((newNext.isRemoved() && newNext.next != null) || (newPrev != null && newPrev.isRemoved())) {
                        // The whole search starts over, because a neighbour removed meanwhile
                        // would be left linked in.
                        continue@outer
                    }
                    return
                }
            }
        }
    }

    companion object {
        @JvmField
        val nextUpdater = AtomicReferenceFieldUpdater
            .newUpdater(ListNode::class.java, Any::class.java, "_next") as AtomicReferenceFieldUpdater<ListNode, Any?>

        @JvmField
        val prevUpdater = AtomicReferenceFieldUpdater
            .newUpdater(ListNode::class.java, Any::class.java, "_prev") as AtomicReferenceFieldUpdater<ListNode, Any?>
    }

    abstract fun isRemoved(): Boolean
}
