/*
 * Deferred task that calls AlertController.c with the controller's A field and the two views it
 * was built with.
 */
package app.compat;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class AlertScrollRunnable implements Runnable {
    public final AlertController controller;
    public final View firstView;
    public final View secondView;

    public AlertScrollRunnable(AlertController controller, View firstView, View secondView) {
        this.controller = controller;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void run() {
        // controller.A is read at run time, so a later change to the field is seen.
        AlertController.c(controller.A, firstView, secondView);
    }
}
