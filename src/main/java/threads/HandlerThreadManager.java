/*
 * Lazily built singleton whose owner is a ThreadPool, handing out MessageQueueThreads.
 * acquireThread reuses an idle thread or starts a new one, and releaseThread returns it to the
 * idle map and then trims the surplus. Both methods synchronize on the pool object, so the trim
 * inside release runs under the same lock. The owner is held as Object and cast per method: the
 * int constructor chooses a list for type 1 and a ThreadPool otherwise.
 */
package threads;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util2.Logger2;
import pool.PoolThread;

public class HandlerThreadManager {


    public static HandlerThreadManager instance;

    public static HandlerThreadManager getInstance() {
        if (instance == null) {
            synchronized (HandlerThreadManager.class) {
                if (instance == null) {
                    // Type 0 gives a ThreadPool owner, which the acquire and release casts rely
                    // on.
                    instance = new HandlerThreadManager(0);
                }
            }
        }
        return instance;
    }

    public final Object owner;

    public HandlerThreadManager(Object owner) {
        this.owner = owner;
    }

    public HandlerThreadManager(int type) {
        if (type != 1) {
            owner = new ThreadPool();
            return;
        }
        owner = new ArrayList<>();
    }

    public File getCrashlyticsDirectory() {
        // Treats the owner as a Context and makes a hidden folder under its files directory;
        // returns null when it is absent and cannot be created.
        File dataFilesDirectory = new File(((Context)owner).getFilesDir(), ".com.google.firebase.crashlytics");
        if (!dataFilesDirectory.exists() && !dataFilesDirectory.mkdirs()) {
            Log.w("FirebaseCrashlytics", "Couldn't create file", null);
            dataFilesDirectory = null;
        }
        return dataFilesDirectory;
    }

    public MessageQueueThread acquireThread(String name) {
        ThreadPool pool = (ThreadPool)owner;
        PoolThread t;
        synchronized (pool) {
            if (pool.freeThreads.size() > 0) {//空闲池中有线程,直接复用
                Integer tid = 0;
                // Keeps the last key the iterator yields, so which idle thread is reused follows
                // HashMap order, not age.
                for (Iterator<Integer> it = pool.freeThreads.keySet().iterator(); it.hasNext(); ) {
                    tid = it.next();
                }
                t = pool.freeThreads.remove(tid);
                t.setName(name);
                pool.busyThreads.put(tid, t);
                Logger2.verbose(AbsThreadPool.TAG,"空闲池中有线程,直接复用 freeSize: " + pool.freeThreads.size() + " inUseSize: " + pool.busyThreads.size()+" tid: "+t.getTid());
            } else {//空闲池中没有线程,创建新的
                MessageQueueThread newThread = new MessageQueueThread(name);
                t = newThread;
                // The new thread ends up only in the busy map, so the total may exceed coreSize
                // until a later release trims it.
                pool.freeThreads.put(newThread.getTid(),t);
                pool.freeThreads.remove(newThread.getTid());
                pool.busyThreads.put(newThread.getTid(),t);
                Logger2.verbose(AbsThreadPool.TAG,"空闲池中没有线程,创建新的 freeSize: " + pool.freeThreads.size() + " inUseSize: " + pool.busyThreads.size()+"tid: "+newThread.getTid());
            }
        }
        return (MessageQueueThread)t;
    }

    public void releaseThread(MessageQueueThread thread) {
        ThreadPool pool = (ThreadPool)owner;
        synchronized (pool) {
            // 回到空闲池
            int tid = thread.getTid();
            // After the thread is moved back to the free map, trimming runs; for example, a total
            // of 7 with coreSize 6 quits one idle thread.
            PoolThread poolThread = pool.busyThreads.get(tid);
            pool.busyThreads.remove(tid);
            pool.freeThreads.put(tid, poolThread);
            Logger2.verbose(AbsThreadPool.TAG,"线程用完回到池子中 tid=： " + tid+" free: "+pool.freeThreads.size()+" use: "+pool.busyThreads.size());
            pool.trimIdleThreads();
        }
    }

}
