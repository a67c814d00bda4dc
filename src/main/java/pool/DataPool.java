/*
 * A producer-consumer queue guarded by one ReentrantLock, with separate notFull and notEmpty
 * conditions. put, take, size and clear all hold the lock, so they can be called from any threads.
 */
package pool;

import java.util.ArrayDeque;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A bounded queue of decoded chunks: put blocks while it is full and take while it is empty.
 */
public final class DataPool {

    public final ReentrantLock lock = new ReentrantLock();
    /**
     * The lock and queue are public, so code that works on the queue directly must hold the lock
     * itself.
     */
    public final ArrayDeque<Object> queue = new ArrayDeque<>();
    private final Condition notEmpty = lock.newCondition();
    private final Condition notFull = lock.newCondition();
    private final int capacity;

    public DataPool(int capacity) {
        this.capacity = capacity;
    }

    public void put(Object item) throws InterruptedException {
        // lockInterruptibly lets an interrupted producer leave with InterruptedException instead
        // of blocking on the lock.
        lock.lockInterruptibly();
        try {
            // The wait runs in a loop because await can wake spuriously. With capacity 2 and two
            // chunks queued, a third put waits until a take signals notFull. A capacity of 0 or
            // less makes every put wait forever.
            while (queue.size() >= capacity) {
                notFull.await();
            }
            queue.addLast(item);
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    public Object take() throws InterruptedException {
        lock.lockInterruptibly();
        try {
            while (queue.isEmpty()) {
                notEmpty.await();
            }
            Object item = queue.pollFirst();
            // One signal is enough because exactly one slot was freed.
            notFull.signal();
            return item;
        } finally {
            lock.unlock();
        }
    }

    public int size() {
        lock.lock();
        try {
            return queue.size();
        } finally {
            lock.unlock();
        }
    }

    public void clear() {
        lock.lock();
        try {
            queue.clear();
            // signalAll is used because clearing can free many slots at once. Consumers keep
            // waiting, since the queue is now empty.
            notFull.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /** True once every queued chunk has been taken. */
    public boolean isFinished() {
        return size() == 0;
    }
}
