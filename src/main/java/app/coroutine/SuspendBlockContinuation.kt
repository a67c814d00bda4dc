/*
 * Runs a one-argument block as a resumable step tied only to a completion continuation. The first
 * invokeSuspend call invokes block with this continuation. If the block suspends, the next call
 * returns the resumed result, and any later call throws.
 */
package app.coroutine

import app.interop.ResultKt
import coroutines.Continuation2
import continuations.BaseContinuationImpl

internal class SuspendBlockContinuation(
    completion: Continuation2<Any?>?,
    private val block: Function1<Continuation2<Any?>, Any?>
) : BaseContinuationImpl(completion) {
    private var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                ResultKt.throwOnFailure(result)
                return block.invoke(this)
            }
            1 -> {
                label = 2
                ResultKt.throwOnFailure(result)
                return result
            }
            else -> error("This coroutine had already completed".toString())
        }
    }
}
