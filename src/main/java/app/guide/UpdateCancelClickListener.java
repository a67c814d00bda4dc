/*
 * Close-button handler for UpdateDialog that logs update_popup_cancel_click and then dismisses;
 * the listener is not called.
 */
package app.guide;

import android.view.View;

import app.core.EventTracker;

public class UpdateCancelClickListener implements View.OnClickListener {
    public final UpdateDialog dialog;

    public UpdateCancelClickListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    @Override
    public void onClick(View v) {
        EventTracker.logEvent("update_popup_cancel_click");
        this.dialog.dismiss();
    }
}
