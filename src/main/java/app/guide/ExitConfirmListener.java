package app.guide;

import android.view.View;

import quote.motivation.affirm.SelfQuoteActivity;

public class ExitConfirmListener implements View.OnClickListener {
    public final ExitDialog dialog;

    public ExitConfirmListener(ExitDialog exitDialog) {
        this.dialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying. The listener must be the SelfQuoteActivity. Confirmation is
        // reported before the page is closed.
        this.dialog.dismiss();
        if (this.dialog.listener != null) {
            ExitDialog.ExitListener exitListener = this.dialog.listener;
            SelfQuoteActivity activity = (SelfQuoteActivity) exitListener;
            activity.onExitConfirmed();
            activity.closePage();
        }
    }
}
