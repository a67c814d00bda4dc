/*
 * Thread factory that names each thread CommonPool-worker- plus the shared counter's next value
 * and marks it as a daemon. Daemon threads do not keep the JVM running by themselves.
 */
package concurrent.pool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PoolThreadFactory implements ThreadFactory {
	public final AtomicInteger counter;
	
	public PoolThreadFactory (AtomicInteger counter) {
		this.counter = counter;
	}
	
	@Override
	public final Thread newThread (Runnable runnable) {
		// incrementAndGet is atomic, so factories that share one counter still get distinct
		// numbers; a counter starting at 0 gives worker-1 first.
		Thread thread = new Thread (runnable, "CommonPool-worker-" + this.counter.incrementAndGet ());
		thread.setDaemon (true);
		return thread;
	}
}
