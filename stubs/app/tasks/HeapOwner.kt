// Stand-in for the heap type that kotlinx.coroutines' ThreadSafeHeapNode points back to.
package app.tasks

interface HeapOwner
