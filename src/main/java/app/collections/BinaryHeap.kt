package app.collections

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import app.tasks.HeapNode
import app.tasks.HeapOwner

/**
 * Min-heap stored in an array. Each node records its slot in index and its owner in select, and
 * both are kept in step on every move.
 */
open class BinaryHeap {
    @Volatile
    private var _size = 0
    private val sizes: Int
        get() = sizeUpdater.get(this)

    fun add(n: HeapNode) {
        n.select = this as HeapOwner
        var a = nodes
        if (a == null) {
            // Starts with 4 slots and doubles when full: 4, 8, 16.
            a = arrayOfNulls<HeapNode>(4)
            nodes = a
        } else if (sizes >= a.size) {
            a = a.copyOf(sizes * 2)
            nodes = a
        }
        val index = sizes
        // The size is raised before siftUp so the new slot counts as part of the heap.
        sizeUpdater.set(this, index + 1)
        a!![index] = n
        n.index = index
        siftUp(index)
    }

    /**
     * Requires 0 <= index < size and a non-null array. Returns the removed node detached from this
     * heap.
     */
    fun removeAt(index: Int): HeapNode {
        var i = index
        // i = removed slot
        val a = nodes!!
        // After the decrement, sizes is the old last index. For example, size 5 removing slot 1
        // gives sizes 4, and slots 1 and 4 are swapped.
        sizeUpdater.set(this, sizes - 1)
        // the last node now sits at index sizes and fills the removed slot
        if (i < sizes) {
            swap(i, sizes)
            // Parent of slot i is (i - 1) / 2; for example, slot 4 has parent 1 and slot 1 has
            // parent 0.
            val p = (i - 1) / 2
            // a moved node that is smaller than its parent only needs to move up
            if (i > 0 && a[i]!! < a[p]!!) {
                swap(i, p)
                siftUp(p)
            } else {
                while (true) {
                    // now siftDown
                    // j = left index, i = parent
                    // check if j is out of the bounds of the array
                    var j = 2 * i + 1
                    // Left child is 2i + 1 and right child is 2i + 2; none is in range once 2i + 1
                    // >= sizes.
                    if (j >= sizes) break
                    val l = nodes!!
                    // set j to the index of min(l[j], l[j+1])
                    if (j + 1 < sizes && l[j + 1]!! < l[j]!!) j++
                    if (l[i]!! > l[j]!!) {
                        // the parent is greater than the smaller child, so swap them
                        swap(i, j)
                        i = j
                    } else break
                }
            }
        }
        // The removed node now sits past the end. Its slot is nulled so the array no longer holds
        // it. When the last slot was removed, no swap happened.
        val t = a[sizes]!!
        t.select = null
        t.index = -1
        a[sizes] = null
        return t
    }

    fun siftUp(j: Int) {
        var j = j
        while (j > 0) {
            val a = nodes!!
            val p = (j - 1) / 2
            // Equal keys do not swap, so sifting stops at the first parent that is not greater.
            if (a[p]!! > a[j]!!) {
                // swap p and j
                swap(j, p)
                j = p // j = p = new parent
            } else break
        }
    }

    fun swap(i: Int, j: Int) {
        val a = nodes!!
        val t = a[j]!!
        val s = a[i]!!
        a[i] = t
        a[j] = s
        t.index = i
        s.index = j
    }

    var nodes: Array<HeapNode?>? = null
    companion object {
        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<BinaryHeap> =
            AtomicIntegerFieldUpdater.newUpdater(BinaryHeap::class.java, "_size")
    }
}
