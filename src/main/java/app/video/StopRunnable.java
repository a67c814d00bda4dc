/*
 * Posted by AutoEncodeController.onFinish; on the main handler it calls the wrapper's listener
 * onFinish, if a listener is set.
 */
package app.video;

public class StopRunnable implements Runnable {

    public final AutoEncodeController controller;

    public StopRunnable(AutoEncodeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.listener != null) {
            controller.listener.onFinish(controller);
        }
    }

}
