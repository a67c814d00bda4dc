/*
 * Works like a two-step state machine built on ContinuationImpl, which takes an explicit context
 * as well as a completion. The first call runs block with this continuation, the second returns
 * the resumed result, and a third call throws an error.
 */
package app.coroutine

import app.interop.ResultKt
import coroutines.Continuation2
import coroutines.CoroutineContext2
import continuations.ContinuationImpl

internal class SuspendReceiverContinuation(
    completion: Continuation2<Any?>?,
    context: CoroutineContext2?,
    private val block: Function1<Continuation2<Any?>, Any?>
) : ContinuationImpl(completion, context) {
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
