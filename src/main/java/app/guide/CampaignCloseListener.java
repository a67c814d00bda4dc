/*
 * Close-icon handler that only dismisses the CampaignDialog; its listener is not called.
 */
package app.guide;

import android.view.View;

public class CampaignCloseListener implements View.OnClickListener {
    public final CampaignDialog dialog;

    public CampaignCloseListener(CampaignDialog campaignDialog) {
        this.dialog = campaignDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
