/*
 * Abstract base class whose subclasses serve as a coroutine scope.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

abstract class h_2 : CoroutineScope
