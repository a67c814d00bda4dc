/*
 * Pro-button handler for UpdateDialog that logs update_popup_pro_click on every tap before the
 * listener check, so taps are counted even with no listener.
 */
package app.guide;

import android.view.View;

import app.core.EventTracker;

public class UpdateProClickListener implements View.OnClickListener {
    public final UpdateDialog dialog;

    public UpdateProClickListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.logEvent("update_popup_pro_click");
        // Does nothing without a listener. The dialog is left open.
        if (this.dialog.listener != null) {
            UpdateDialog.UpdateListener updateListener = this.dialog.listener;
            updateListener.onProClick();
        }
    }
}
