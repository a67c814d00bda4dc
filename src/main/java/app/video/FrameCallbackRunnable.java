/*
 * Posted by AutoEncodeController.onError on a fallback. On the main handler it passes the fallback
 * error to the wrapper's errorListener.onEvent, if one is set.
 */
package app.video;

import app.oblanex.DecodeError;

public class FrameCallbackRunnable implements Runnable {

    public final AutoEncodeController controller;
    public final DecodeError frame;

    public FrameCallbackRunnable(AutoEncodeController controller, DecodeError frame) {
        this.controller = controller;
        this.frame = frame;
    }

    @Override
    public void run() {
        if (controller.errorListener != null) {
            controller.errorListener.onEvent(controller, frame);
        }
    }

}
