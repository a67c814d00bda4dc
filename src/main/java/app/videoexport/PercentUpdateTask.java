/*
 * Wraps a FloatRef as a Runnable; run leaves the value as it is.
 */
package app.videoexport;

import app.interop.FloatRef;

public final class PercentUpdateTask implements Runnable {
    public final FloatRef percent;

    public PercentUpdateTask(FloatRef percent, float total) {
        this.percent = percent;
    }

    @Override
    public final void run() {
    }
}
