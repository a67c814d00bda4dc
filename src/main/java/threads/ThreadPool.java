/*
 * Concrete pool that HandlerThreadManager creates and locks; all its behavior comes from
 * AbsThreadPool.
 */
package threads;

import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool extends AbsThreadPool<MessageQueueThread> {

    static {
        new AtomicInteger();
    }
}
