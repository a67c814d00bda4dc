/*
 * Wraps a started HandlerThread and a QueueHandler bound to its looper, so messages sent to the
 * handler run on that worker thread and reach the callback. The thread id comes from the
 * HandlerThread and keys this object in the pool maps. waitForFinish queues a marker, waits on the
 * shared lock for at most 2 seconds, then hands this thread back to the singleton manager's pool.
 */
package threads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.util2.Logger2;
import pool.PoolThread;

public final class MessageQueueThread implements PoolThread {

    public HandlerThread thread;
    public Handler handler;
    /**
     * Monitor shared by waitForFinish, which waits on it, and FinishRunnable, which notifies on
     * it.
     */
    public final Object lock = new byte[1];
    public MessageCallback callback;

    public MessageQueueThread(){
        this("");
    }
    public MessageQueueThread(String name) {
        String threadName = "HandlerQueue-";
        // The literal prefix is never empty, so the name is always inserted; "upload" gives
        // "HandlerQueue-upload-" plus the hash code, and "" gives "HandlerQueue--" plus it.
        if (!TextUtils.isEmpty(threadName)) {
            threadName += name + "-";
        }
        thread = new WorkerThread(this, threadName + hashCode());
        // 5 + 3 gives priority 8.
        thread.setPriority(Thread.NORM_PRIORITY + 3);
        thread.start();
        // getLooper blocks until the started thread has prepared its looper, so the handler is
        // tied to the worker's queue.
        handler = new QueueHandler(this, thread.getLooper());

    }

    /**
     * 获取任务线程id
     */
    @Override
    public int getTid() {
        // 0 when no thread exists.
        if (thread != null) {
            return thread.getThreadId();
        }
        return 0;
    }

    @Override
    public void setName(String name){
        if(thread!=null) thread.setName(name);
    }

    /**
     * 等所有任务都执行完后再返回，超过2秒则直接返回
     */
    public void waitForFinish() {
        // The marker is queued behind pending messages, so the notify only comes after they have
        // been handled. It is sent while the lock is held, so the notify cannot come before the
        // wait.
        Message msg = Message.obtain();
        msg.what = -2000;
        msg.obj = new FinishRunnable(null);
        long start = System.currentTimeMillis();
        synchronized (lock) {
            handler.sendMessage(msg);
            try {
                // Returns on the notify or after 2000 ms; an interrupt is printed and execution
                // carries on.
                lock.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Runs whether the marker ran or the wait timed out, and the release may quit idle
        // threads.
        HandlerThreadManager.getInstance().releaseThread(this);
        // 销毁空闲线程
        Logger2.verbose("HandlerQueue","waitTaskFinish cost time: " + (System.currentTimeMillis() - start));
    }

    public class FinishRunnable implements Runnable {

        public FinishRunnable(WorkerThread workerThread) {
        }

        @Override
        public void run() {
            synchronized (lock) {
                lock.notifyAll();
                Logger2.verbose("HandlerQueue","FinishRunnable notifyAll");
            }
        }
    }

    // 监听处理结果
    public interface MessageCallback {
        void handleMessage(Message msg);
    }
}
