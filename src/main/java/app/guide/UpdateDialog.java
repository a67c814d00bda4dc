/*
 * Update prompt that sets bold and default fonts, hides the pro button for VIP users and wires its
 * buttons. Close logs the tap and dismisses, while pro logs the tap and calls the listener without
 * dismissing.
 */
package app.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core.AppSpUtils;
import quote.motivation.affirm.R;

/**
 * Update prompt with a pro button and a close button. UpdateListener is the activity that shows
 * it.
 */
public class UpdateDialog extends Dialog {
    /**
     * While this is null, a pro tap only logs the event.
     */
    public UpdateListener listener;

    public interface UpdateListener {
        void onProClick();
    }

    public UpdateDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialop_update_app);
        TextView tvTitle = findViewById(R.id.update_title_tv);
        tvTitle.setTypeface(AppSpUtils.Companion.getBoldTypeface());

        TextView tvDesc = findViewById(R.id.update_detail_tv);
        tvDesc.setTypeface(AppSpUtils.Companion.getDefaultTypeface());

        TextView tvPay = findViewById(R.id.pro_btn);
        tvPay.setTypeface(AppSpUtils.Companion.getBoldTypeface());
        // A hidden pro button still gets its click listener below, but it cannot be tapped while
        // GONE.
        if (AppSpUtils.Companion.isVip(false)) {
            tvPay.setVisibility(View.GONE);
        }

        TextView tvCancel = findViewById(R.id.close_btn);
        tvCancel.setTypeface(AppSpUtils.Companion.getBoldTypeface());
        tvCancel.setOnClickListener(new UpdateCancelClickListener(this));

        tvPay.setOnClickListener(new UpdateProClickListener(this));
    }
}
