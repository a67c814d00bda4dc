package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel

/**
 * Wraps a CoroutineContext and implements Closeable by cancelling its context.
 */
class c_2(
    override val coroutineContext: CoroutineContext
) : Closeable, CoroutineScope {

    /**
     * Closing cancels the whole context, so every coroutine started in this scope is cancelled.
     */
    override fun close() {
        coroutineContext.cancel()
    }
}
