/*
 * Ends a wait for the probe's format early when the encoder reports an error.
 */
package probe;

import app.oblanex.DecodeError;
import video.encode.VideoEncodeCore;

/** A probe encoder's error wakes the thread waiting on lock for its format, which then stays unset. */
public class LockErrorListener implements VideoEncodeCore.ErrorListener {
    public final byte[] lock;

    public LockErrorListener(byte[] lock) {
        this.lock = lock;
    }

    @Override
    public void onCoreError(Object sender, DecodeError error) {
        // notifyAll must hold the monitor of lock, or it throws IllegalMonitorStateException. It
        // wakes every waiter, not just one.
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
