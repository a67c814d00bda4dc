/*
 * Base for fusable queues that carry an atomic int and are not filled through offer, which always
 * throws.
 */
package app.rx.internal;

import app.queue.FusableQueue;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class DrainQueueBase<T> extends AtomicInteger implements FusableQueue<T> {

	private static final long serialVersionUID = -1001730202384742097L;

	@Override
	public final boolean offer(T e) {
		throw new UnsupportedOperationException("Should not be called");
	}
}
