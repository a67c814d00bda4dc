/*
 * Runs the given Callable once on SdkInfo's executor as soon as an instance is built, storing its
 * result in value and counting down latch when the call ends, even if it throws, so a reader can
 * await latch before reading value.
 */
package app.async

import sdk.SdkInfo
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask

class AsyncResult<T>(v: Callable<T>) {
    @JvmField
    var value: T? = null
    @JvmField
    var latch: CountDownLatch?

    init {
        latch = CountDownLatch(1)
        val task = object : Callable<Unit?> {
            override fun call(): Unit? {
                try {
                    value = v.call()
                } finally {
                    latch?.countDown()
                }
                return null
            }
        }

        SdkInfo.getExecutor().execute(FutureTask(task))
    }
}
