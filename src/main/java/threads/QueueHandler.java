/*
 * Handler on a worker's looper that runs end-marker messages (what -2000) inline and passes every
 * other message to the owning MessageQueueThread's callback.
 */
package threads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util2.Logger2;

public class QueueHandler extends Handler {

    public final MessageQueueThread pool;

    public QueueHandler(MessageQueueThread pool, Looper looper) {
        super(looper);
        this.pool = pool;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // -2000 为结束标记消息，直接执行其中的 Runnable
        if (msg.what == -2000) {
            Runnable runnable = (Runnable) msg.obj;
            runnable.run();
            return;
        }
        Logger2.verbose("HandlerQueue","handleMessage, what:" + msg.what);
        // With no callback set, the message is only logged and then dropped.
        if (pool.callback != null) {
            pool.callback.handleMessage(msg);
        }
    }

}
