/*
 * When the dialog it is attached to closes, the main screen goes on to show its campaign dialog,
 * chaining the two dialogs one after the other.
 */
package app.actions;

import android.content.DialogInterface;

import quote.motivation.affirm.MainActivity;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.showCampaignDialog();
    }
}
