/*
 * Runs tracking-event dispatch on a single worker thread, away from the caller's thread. POSTER
 * wraps each event name, with optional labels, in a task and hands it to executor, which init
 * creates when the object is first used. Tasks run one at a time, in submission order, from a
 * queue that holds up to 1024. When the queue is full, DiscardPolicy drops new tasks without an
 * error.
 */
package tracking

import android.content.Context
import app.util2.Logger2
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object AsyncEvents {
    /** An executor with 1 core-pool-size */
    var executor: Executor? = null

    /** A task queue used for [executor] */
    var queue: BlockingQueue<Runnable>? = null

    val POSTER = EventPoster()

    init {
        Runtime.getRuntime().availableProcessors()

        val factory: ThreadFactory = object : ThreadFactory {
            private val counter = AtomicInteger(1)
            override fun newThread(r: Runnable): Thread {
                Logger2.debug("Stat", "newThread:$counter")
                // Threads are named async_task_event #1, #2 and so on; the log line shows the
                // counter before it is incremented.
                return Thread(r, "async_task_event #" + counter.getAndIncrement())
            }
        }
        if (executor == null) {
            synchronized(ThreadPoolExecutor::class.java) {
                queue = LinkedBlockingQueue(1024)
                // Core and maximum size are both 1, so the one-second keep-alive does not end the
                // worker.
                executor = ThreadPoolExecutor(
                    1 ,
                    1 ,
                    1L , TimeUnit.SECONDS ,
                    queue ,
                    factory ,
                    ThreadPoolExecutor.DiscardPolicy()
                )
            }
        }
    }

    class EventPoster {
        fun postEvent(context: Context?, name: String) {
            val runnable = EventDispatchWithoutParamsTask(
                true,
                context,
                name,
                true,
                true,
                true,
                true
            )
            executor!!.execute(runnable)
        }

        fun postEventParams(context: Context?, name: String, eventLabels: MutableMap<String, String>) {
            // Entries with a null key or value are removed from the caller's own map. The copy
            // made next is a ConcurrentHashMap, which throws on nulls.
            val iterator: MutableIterator<Map.Entry<String, String>> = eventLabels.entries.iterator()

            while (iterator.hasNext()) {
                val entry: Map.Entry<String, String> = iterator.next()
                if (entry.key == null || entry.value == null) {
                    iterator.remove() // 使用迭代器安全删除
                }
            }
            // The task gets its own copy, so later changes to eventLabels do not reach it.
            val ensureParams = ConcurrentHashMap(eventLabels)

            val runnable = EventDispatchTask(
                true,
                context,
                name,
                ensureParams,
                true,
                true,
                true,
                true
            )
            executor!!.execute(runnable)
        }
    }
}
