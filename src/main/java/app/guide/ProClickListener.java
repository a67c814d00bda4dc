/*
 * Forwards a tap on the pro button to the PopupDialog's listener through onProClicked, if one is
 * set; the dialog stays open.
 */
package app.guide;

import android.view.View;

public class ProClickListener implements View.OnClickListener {
    public final PopupDialog dialog;

    public ProClickListener(PopupDialog popupDialog) {
        this.dialog = popupDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onProClicked();
        }
    }
}
