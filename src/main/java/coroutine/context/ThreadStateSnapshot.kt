/*
 * Records each thread context element and the old value it returned, with index as the next free
 * slot.
 */
package coroutine.context

import concurrent.pool.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@Suppress("UNCHECKED_CAST")
class ThreadStateSnapshot(val context: CoroutineContext, size: Int) {
    var index = 0
    val values = arrayOfNulls<Any?>(size)
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)
}
