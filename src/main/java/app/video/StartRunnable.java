/*
 * Posted by AutoEncodeController.onCancel; on the main handler it calls the wrapper's listener
 * onCancel, if a listener is set.
 */
package app.video;

public class StartRunnable implements Runnable {

    public final AutoEncodeController controller;

    public StartRunnable(AutoEncodeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.listener != null) {
            controller.listener.onCancel(controller);
        }
    }

}
