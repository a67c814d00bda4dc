/*
 * Links a coroutine scope to its lifecycle: the scope is registered as an observer unless the
 * lifecycle is already destroyed.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class i_2(
    private val scope: LifecycleCoroutineScopeImpl,
    private val value: CoroutineScope
) {
    fun run() {
        if (scope.lifecycle
                .getCurrentState() >= Lifecycle.State.INITIALIZED
        ) {
            scope.lifecycle
                .addObserver(scope)
        } else {
            // Only the DESTROYED state ranks below INITIALIZED, so the work is cancelled at once.
            value.coroutineContext.cancel()
        }
    }
}
