/*
 * Base for runnable jobs that carry an Android context, an optional callback and a volatile cancel
 * flag that other threads can read.
 */
package transcode;

import android.content.Context;

public abstract class CancellableTask implements Runnable {
    public TaskCallback callback;
    public volatile boolean cancelled = false;
    public Context context;

    public CancellableTask(Context context) {
        this.context = context;
    }

    /**
     * 任务回调。
     */
    public interface TaskCallback {
    }
}
