/*
 * Delivers a progress timestamp from AutoEncodeController.onProgress to the wrapper's listener on
 * the main handler, clamped so the listener never sees a value below 1.
 */
package app.video;

public class ProgressRunnable implements Runnable {

    public final AutoEncodeController controller;
    public final long timestampUs;

    public ProgressRunnable(AutoEncodeController controller, long timestampUs) {
        this.controller = controller;
        this.timestampUs = timestampUs;
    }

    @Override
    public void run() {
        long max = Math.max(1L, timestampUs);
        if (controller.listener != null) {
            controller.listener.onProgress(controller, max);
        }
    }

}
