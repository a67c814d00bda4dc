/*
 * Close-icon handler: dismisses the PopupDialog, then tells its listener through onCloseClicked if
 * one is set.
 */
package app.guide;

import android.view.View;

public class AdCloseClickListener implements View.OnClickListener {
    public final PopupDialog dialog;

    public AdCloseClickListener(PopupDialog popupDialog) {
        this.dialog = popupDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.dialog.listener != null) {
            this.dialog.listener.onCloseClicked();
        }
    }
}
