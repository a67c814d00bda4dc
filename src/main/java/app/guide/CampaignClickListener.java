package app.guide;

import android.content.Intent;
import android.view.View;

import ad.retry.CallbackAdapter;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.WebViewActivity;

public class CampaignClickListener implements View.OnClickListener {
    public final CampaignDialog dialog;

    public CampaignClickListener(CampaignDialog campaignDialog) {
        this.dialog = campaignDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog closes even without a listener. The listener must be a
        // CallbackAdapter targeting a MainActivity or the cast throws. The page opens with request
        // code 0.
        this.dialog.dismiss();
        if (this.dialog.listener != null) {
            CampaignDialog.CampaignListener campaignListener = this.dialog.listener;
            MainActivity activity = (MainActivity) ((CallbackAdapter) campaignListener).target;
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", "https://link.example/campaign");
            activity.startActivityForResult(intent, 0);
        }
    }
}
