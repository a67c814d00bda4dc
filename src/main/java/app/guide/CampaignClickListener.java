/*
 * Card tap handler for CampaignDialog that closes the dialog and forwards the tap to its
 * listener's onCampaignClick.
 */
package app.guide;

import android.view.View;


public class CampaignClickListener implements View.OnClickListener {
    public final CampaignDialog dialog;

    public CampaignClickListener(CampaignDialog campaignDialog) {
        this.dialog = campaignDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog closes even without a listener.
        this.dialog.dismiss();
        // The listener is checked after dismissal, so the callback runs with the dialog already
        // closed.
        if (this.dialog.listener != null) {
            CampaignDialog.CampaignListener campaignListener = this.dialog.listener;
            campaignListener.onCampaignClick();
        }
    }
}
