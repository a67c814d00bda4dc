/*
 * Tracks pooled threads in two maps keyed by thread id, one for idle and one for in-use. The
 * constructor starts coreSize threads up front, all idle. Other code moves entries between the
 * maps, and trimIdleThreads quits idle threads until the total falls back toward coreSize. Nothing
 * here locks; HandlerThreadManager calls it while holding the pool's monitor.
 */
package threads;

import app.util2.Logger2;
import pool.PoolThread;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 抽象线程池，用于分配空闲线程
 */
public abstract class AbsThreadPool<T extends PoolThread>{
    /**
     *  最大可用线程个数(总数)。
     */
    public volatile int coreSize = 6;

    /**
     * Keyed by getTid of each thread, the same key acquire and release use to move a thread
     * between the two maps.
     */
    public final Map<Integer, PoolThread> freeThreads = new HashMap<Integer, PoolThread>();

    public final Map<Integer, PoolThread> busyThreads = new HashMap<Integer, PoolThread>();

    public AbsThreadPool(){
        coreSize = 6;
        Logger2.verbose(TAG,"创建核心线程数量: "+coreSize);
        for (int i = 0; i < coreSize; i++) {//创建所有线程
            MessageQueueThread thread = new MessageQueueThread("");
            freeThreads.put(thread.getTid(),thread);;
            Logger2.verbose(TAG,"初始化创建 tid: "+thread.getTid());
        }
    }

    public static final String TAG = "AbsThreadPool";

    public final void trimIdleThreads(){
        //核心线程数 6
        int totalCount = freeThreads.size()+busyThreads.size();
        // Example: 5 free and 3 busy give 8 in total, so 2 idle threads are quit; with 1 free and
        // 7 busy, only that 1 can go.
        int trimCount = totalCount - coreSize;
        int freeCount = freeThreads.size();
        if(freeCount>0 && trimCount > 0){
            trimCount = freeCount>=trimCount? trimCount : freeCount;
            Logger2.verbose(TAG,"总线程数大于核心池数量,销毁空闲线程： "+trimCount);
            int count = 0;
            // 销毁空闲线程
            Set<Map.Entry<Integer, PoolThread>> entryList = freeThreads.entrySet();
            Iterator<Map.Entry<Integer, PoolThread>> iterator = entryList.iterator();
            while(iterator.hasNext()) {
                {
                    Map.Entry<Integer, PoolThread> entry = iterator.next();
                    Logger2.verbose(TAG,"销毁空闲的线程 tid=： " + entry.getValue().getTid());
                    ((MessageQueueThread) entry.getValue()).thread.quitSafely();
                    count++;
                    iterator.remove();
                    if (count == trimCount) {
                        break;
                    }
                }
            }
        }
    }

}
