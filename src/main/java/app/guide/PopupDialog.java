/*
 * Reward-video lock dialog that offers watch-ad, pro and close actions with bold labels. Ad and
 * pro taps go to the listener and leave the dialog open; only the close icon dismisses it.
 */
package app.guide;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.core.AppSpUtils;
import quote.motivation.affirm.R;

public class PopupDialog extends Dialog {
    /**
     * While this is null, ad and pro taps do nothing.
     */
    public PopupListener listener;

    public interface PopupListener {
        void onAdClicked();

        void onProClicked();

        void onCloseClicked();
    }

    public PopupDialog(Context context) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.reward_video_lock_dialog);
        TextView tvTitle = findViewById(R.id.top_title_tv);
        tvTitle.setTypeface(AppSpUtils.Companion.getBoldTypeface());

        TextView tvShowAd = findViewById(R.id.tv_show_ad);
        tvShowAd.setTypeface(AppSpUtils.Companion.getBoldTypeface());
        tvShowAd.setOnClickListener(new AdClickListener(this));

        TextView tvShowPro = findViewById(R.id.tv_show_pro);
        tvShowPro.setTypeface(AppSpUtils.Companion.getBoldTypeface());
        tvShowPro.setOnClickListener(new ProClickListener(this));

        findViewById(R.id.ad_close_iv).setOnClickListener(new AdCloseClickListener(this));
    }

    @Override
    public void dismiss() {
        // Swallows failures from dismiss; AdCloseClickListener dismisses first, so onCloseClicked
        // still runs if this throws.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
