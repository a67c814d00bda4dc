/*
 * Lets the pool read a thread's id and rename it without knowing the thread's class.
 */
package pool;

/**
 * A thread kept by AbsThreadPool: identified by its tid and renamed when handed out again.
 */
public interface PoolThread {
    int getTid();

    void setName(String name);
}
