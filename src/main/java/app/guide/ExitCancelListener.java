/*
 * Cancel-button handler that only dismisses the ExitDialog; its listener is not told.
 */
package app.guide;

import android.view.View;

public class ExitCancelListener implements View.OnClickListener {
    public final ExitDialog dialog;

    public ExitCancelListener(ExitDialog exitDialog) {
        this.dialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
