/*
 * A queue spin lock: each locking thread swaps a fresh Waiter into the tail field through
 * tailUpdater, then busy-waits until the previous tail's locked flag turns false. unlock reads the
 * caller's Waiter from a thread-local, so it must run on the thread that called lock. Threads get
 * the lock in the order their swaps happened.
 */
package sync;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class SpinLock implements Lockable
{
    public static final ThreadLocal<Waiter> current = new ThreadLocal<>();
    public static final AtomicReferenceFieldUpdater<SpinLock, Waiter> tailUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SpinLock.class, Waiter.class, "a");

    public volatile Waiter a;

    @Override
    public void lock()
    {
        // 为当前线程创建一个Waiter对象
        final Waiter waiter = new Waiter();
        current.set(waiter);

        // The atomic swap returns the waiter queued just before this one, or null when the lock
        // was free.
        final Waiter pre = tailUpdater.getAndSet(this, waiter);
        if (pre != null)
        {
            // Spins without yielding until the previous holder's unlock clears this flag.
            while (pre.locked) {}
            current.set(waiter);
        }
    }

    /**
     * 解锁
     */
    @Override
    public void unlock()
    {
        // 当前持有锁的节点
        final Waiter waiter = current.get();

        boolean success = false;
        AtomicReferenceFieldUpdater<SpinLock, Waiter> updater = tailUpdater;
        while (true)
        {
            if (updater.compareAndSet(SpinLock.this, waiter, null))
            {
                // 设置成功
                success = true;
                break;
            } else
            {
                if (updater.get(SpinLock.this) != waiter)
                {
                    // 有其他线程申请锁了
                    success = false;
                    break;
                }
            }
        }

        // A later thread has queued behind this waiter, so clearing the flag hands the lock to it;
        // when the CAS succeeded, no thread is waiting.
        if (!success) waiter.locked = false;
    }


    public static class Waiter
    {
        public volatile boolean locked = true;
    }
}
