package coroutine.context

import concurrent.pool.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import symbols.Symbol

/**
 * Sentinel compared by identity, so no state value returned by an element can be mistaken for it.
 */
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 4)

/**
 * Restores context of the current thread to the state it had before the last call to
 * [updateThreadContext] with the corresponding [oldState].
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path when there are no thread context elements
    // slow path otherwise
    if (oldState is ThreadStateSnapshot) {
        val elements = oldState.elements
        // Restore in reverse of the order updateThreadContext visited the elements, so the first
        // element updated is the last restored.
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // A state that is neither the sentinel nor a snapshot came from the single-element path,
        // so it belongs to the first ThreadContextElement found in the context.
        @Suppress("UNCHECKED_CAST")
        val element = context.fold<ThreadContextElement<*>?>(null) { found, element ->
            if (found != null) found else if (element is ThreadContextElement<*>) element else null
        } as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

/**
 * Updates context of the current thread to the one from the current coroutine and returns
 * [NO_THREAD_ELEMENTS] if there are no thread context elements installed, otherwise the state
 * to pass to [restoreThreadContext].
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is a count or element found earlier, so the fold is skipped. Encoding: 0
    // for none, the element for one, an Int of two or more otherwise; elements A, B, C fold as 0,
    // A, 2, 3.
    val state = oldState ?: context.fold<Any?>(0) { count, element ->
        if (element is ThreadContextElement<*>) {
            // 0 for none, the element itself for exactly one, otherwise the number of elements
            val countOrElement = count as? Int ?: 1
            if (countOrElement == 0) element else countOrElement + 1
        } else count
    }!!
    return when {
        state == 0 -> NO_THREAD_ELEMENTS // very fast path when there are no thread context elements
        // The snapshot is sized to the count and this fold visits the same elements in the same
        // order, so index stays within bounds.
        state is Int -> context.fold(ThreadStateSnapshot(context, state)) { snapshot, element ->
            if (element is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                val oldValue = (element as ThreadContextElement<Any?>).updateThreadContext(snapshot.context)
                // The value returned by update is what restore later hands back to the same
                // element.
                snapshot.values[snapshot.index] = oldValue
                snapshot.elements[snapshot.index] = element
                snapshot.index++
            }
            snapshot
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            (state as ThreadContextElement<Any?>).updateThreadContext(context) // slow path for one element
        }
    }
}
