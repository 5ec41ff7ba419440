// Stand-in for kotlinx.coroutines' internal ThreadSafeHeapNode: a heap entry that knows its heap and its slot.
package app.tasks

interface HeapNode : Comparable<HeapNode> {
    var select: HeapOwner?
    var index: Int
}
