/*
 * Posted by AutoEncodeController.onError for errors that cause no fallback. On the main handler it
 * forwards the error to the wrapper's listener.onError, if set.
 */
package app.video;

import app.oblanex.DecodeError;

public class FrameOutputRunnable implements Runnable {

    public final AutoEncodeController controller;
    public final DecodeError frame;

    public FrameOutputRunnable(AutoEncodeController controller, DecodeError frame) {
        this.controller = controller;
        this.frame = frame;
    }

    @Override
    public void run() {
        if (controller.listener != null) {
            controller.listener.onError(controller, frame);
        }
    }

}
