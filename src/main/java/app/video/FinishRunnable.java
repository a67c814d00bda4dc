/*
 * Posted by AutoEncodeController.onConfigured; on the main handler it calls the wrapper's listener
 * onConfigured, if a listener is set.
 */
package app.video;

public class FinishRunnable implements Runnable {

    public final AutoEncodeController controller;

    public FinishRunnable(AutoEncodeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.listener != null) {
            controller.listener.onConfigured(controller);
        }
    }

}
