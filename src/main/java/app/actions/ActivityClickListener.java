/*
 * Shared click handler whose mode picks the action and the type the stored target is cast to. Mode
 * 0 shows the edit screen's guide dialog if one exists. Mode 1 sends the user to this app's page
 * in system settings. Mode 2 closes the settings screen, and mode 3 hides the theme detail content
 * and purchase panel. Any other mode pauses background playback and dismisses a guide dialog, so
 * the caller must pair each mode with the matching target type or the cast fails on click.
 */
package app.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.guide.CompoundGuideDialog;
import quote.motivation.affirm.CompoundQuoteEditActivity;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.ThemeDetailActivity;
import quote.motivation.affirm.home.HomeBackgroundLayout;

public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; any value outside 0 to 3 falls through to the dialog-dismiss
     * branch.
     */
    public final int mode;
    public final Object target;

    public ActivityClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                final CompoundQuoteEditActivity activity = (CompoundQuoteEditActivity) target;
                CompoundGuideDialog guideDialog = activity.guideDialog;
                if (guideDialog != null) {
                    guideDialog.show();
                }
                break;
            }
            case 1: {
                final MainActivity activity = (MainActivity) target;
                // Set before the launch is attempted, so it stays true even if starting the
                // settings page fails below.
                activity.pendingStoragePermission = true;
                // Open the system settings page of this app
                try {
                    Intent intent = new Intent();
                    // NEW_TASK starts the settings screen in its own task rather than on top of
                    // this activity's stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Builds a "package:" URI naming this app, which the app-details action uses
                    // to choose which app's page to open.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // A failed launch, for example when no activity handles the action, is only
                    // logged and the tap otherwise does nothing.
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                final SettingActivity activity = (SettingActivity) target;
                activity.finish();
                break;
            }
            case 3: {
                final ThemeDetailActivity activity = (ThemeDetailActivity) target;
                // Quick repeated taps are dropped, so the hide runs once per deliberate tap.
                if (!activity.isDoubleClick()) {
                    activity.hideContent();
                    activity.binding.buyLayout.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                final CompoundGuideDialog activity = (CompoundGuideDialog) target;
                HomeBackgroundLayout backgroundLayout = activity.backgroundLayout;
                if (backgroundLayout != null) {
                    // Playback is paused before the dialog closes so the background does not keep
                    // playing behind the screen.
                    backgroundLayout.pausePlayback();
                }

                activity.dismiss();
            }
        }
    }
}
