/*
 * Node state the heap writes: its owning heap and current slot.
 */
package coroutine.context

internal interface ThreadSafeHeapNode {
    var heap: ThreadSafeHeap<*>?
    var index: Int
}
