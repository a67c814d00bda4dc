/*
 * Wraps a two-argument block under an explicit context, passing the stored value first and this
 * continuation second. Each call moves label from 0 to 1 to 2. The first call starts the block,
 * the second returns the resumed result, and any further call throws.
 */
package app.coroutine

import app.interop.ResultKt
import coroutines.Continuation2
import coroutines.CoroutineContext2
import continuations.ContinuationImpl

internal class SuspendReceiverValueContinuation(
    completion: Continuation2<Any?>?,
    context: CoroutineContext2?,
    private val block: Function2<Any?, Continuation2<Any?>, Any?>,
    private val value: Any?
) : ContinuationImpl(completion, context) {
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
