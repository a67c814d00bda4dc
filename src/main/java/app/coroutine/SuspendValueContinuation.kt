/*
 * Runs a two-argument block with the stored value and this continuation, linked only to a
 * completion. Each invokeSuspend call advances label. The first call invokes the block, the second
 * returns the resumed result, and later calls throw.
 */
package app.coroutine

import app.interop.ResultKt
import coroutines.Continuation2
import continuations.BaseContinuationImpl

internal class SuspendValueContinuation(
    completion: Continuation2<Any?>?,
    private val block: Function2<Any?, Continuation2<Any?>, Any?>,
    private val value: Any?
) : BaseContinuationImpl(completion) {
    private var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                ResultKt.throwOnFailure(result)
                return block.invoke(value, this)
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
