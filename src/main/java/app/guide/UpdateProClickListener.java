package app.guide;

import android.content.Intent;
import android.view.View;

import app.core.EventTracker;
import callback.SessionFailedListener;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.SubscribeMainActivity;

public class UpdateProClickListener implements View.OnClickListener {
    public final UpdateDialog dialog;

    public UpdateProClickListener(UpdateDialog updateDialog) {
        this.dialog = updateDialog;
    }

    @Override
    public void onClick(View view) {
        EventTracker.logEvent("update_popup_pro_click");
        // Does nothing without a listener. The listener must be a SessionFailedListener whose
        // activity is a MainActivity, or the casts throw. The dialog is left open.
        if (this.dialog.listener != null) {
            UpdateDialog.UpdateListener updateListener = this.dialog.listener;
            MainActivity activity = (MainActivity) ((SessionFailedListener) updateListener).activity;
            activity.startActivity(new Intent(activity, SubscribeMainActivity.class));
            activity.onProPageOpened();
        }
    }
}
