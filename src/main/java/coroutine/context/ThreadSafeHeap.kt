/*
 * Keeps nodes in an array-backed binary min-heap ordered by compareTo, with each node holding its
 * owning heap and its own slot in index. addImpl appends a node and sifts it up. removeFirstOrNull
 * takes the root under the heap's monitor via removeAtImpl, which moves the last node into the gap
 * and sifts it back into order. swap is the only method that exchanges slots, so it keeps each
 * node's index in step with its position.
 */
package coroutine.context

/**
 * Synchronized binary heap.
 */
internal open class ThreadSafeHeap<T> where T : ThreadSafeHeapNode, T : Comparable<T> {

    var a: Array<T?>? = null

    public val size: Int get() = _size

    @Volatile
    private var _size = 0

    fun swap(i: Int, j: Int) {
        val list = this.a!!
        val nodeJ = list[j]!!
        val nodeI = list[i]!!
        list[i] = nodeJ
        list[j] = nodeI
        nodeJ.index = i
        nodeI.index = j
    }

    public fun isEmpty(): Boolean = _size == 0

    public fun peek(): T? = a?.get(0)

    fun siftUpFrom(start: Int) {
        var i = start
        while (i > 0) {
            // Parent slot; e.g. children at 5 and 6 both map to 2.
            val j = (i - 1) / 2
            if (a!![j]!!.compareTo(a!![i]!!) <= 0) return
            swap(i, j)
            i = j
        }
    }

    private fun siftDownFrom(start: Int) {
        var i = start
        while (true) {
            var j = 2 * i + 1
            if (j >= _size) return
            if (j + 1 < _size && a!![j + 1]!!.compareTo(a!![j]!!) < 0) j = j + 1
            if (a!![i]!!.compareTo(a!![j]!!) <= 0) return
            swap(i, j)
            i = j
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun addImpl(node: T) {
        node.heap = this
        if (a == null) a = arrayOfNulls<ThreadSafeHeapNode>(4) as Array<T?>
        // Doubles capacity when full, e.g. a fifth node grows 4 slots to 8.
        if (_size >= a!!.size) a = a?.copyOf(_size * 2)
        a!![size] = node
        node.index = _size
        _size++
        siftUpFrom(_size - 1)
    }

    /**
     * Removes a first item from the queue, returns `null` if the queue is empty.
     */
    public fun removeFirstOrNull(): T? = synchronized(this) {
        if (size > 0) removeAtImpl(0) else null
    }

    fun removeAtImpl(index: Int): T {
        val list = a!!
        _size--
        if (index < _size) {
            swap(index, _size)
            val j = (index - 1) / 2
            // The node moved in from the end may be smaller than its new parent, so it rises.
            if (index > 0 && list[index]!!.compareTo(list[j]!!) < 0) {
                swap(index, j)
                siftUpFrom(j)
            } else {
                siftDownFrom(index)
            }
        }
        val result = list[_size]!!
        result.heap = null
        result.index = -1
        list[_size] = null
        return result
    }
}
