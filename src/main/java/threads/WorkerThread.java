/*
 * HandlerThread running the standard looper loop; its constructor uses only the name argument.
 */
package threads;

import android.os.HandlerThread;

public class WorkerThread extends HandlerThread {

    public WorkerThread(MessageQueueThread muThread, String name) {
        super(name);
    }

    @Override
    public void run() {
        super.run();
    }
}
