package app.guide;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import quote.motivation.affirm.R;

/**
 * Campaign prompt. Tapping the card opens the campaign page, and the close icon only dismisses.
 * CampaignListener is the activity that shows it.
 */
public class CampaignDialog extends Dialog {
    public CampaignListener listener;

    public interface CampaignListener {
        void onCampaignClick();
    }

    public CampaignDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_campaign_app);

        CardView ivView = findViewById(R.id.cv_campaign_bg);
        ivView.setOnClickListener(new CampaignClickListener(this));

        ImageView ivClose = findViewById(R.id.iv_close_btn);
        ivClose.setOnClickListener(new CampaignCloseListener(this));
    }
}
