/*
 * Forwards a tap on the ad button to the PopupDialog's listener, if one is set; the dialog stays
 * open.
 */
package app.guide;

import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final PopupDialog dialog;

    public AdClickListener(PopupDialog popupDialog) {
        this.dialog = popupDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onAdClicked();
        }
    }
}
