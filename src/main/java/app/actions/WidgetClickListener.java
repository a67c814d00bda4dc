/*
 * Click handler whose mode picks the target type and action. Mode 0 is the self-quote continue
 * button: ignored while processing, it logs the theme id, then continues if the selected theme is
 * downloaded and starts its download otherwise. With no theme selected it instead asks the user to
 * pick one. Mode 1 buys the weekly plan on the subscription screen once it is ready. Any other
 * mode opens the widget guide from widget settings with a slide-down transition.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import app.core.EventTracker;
import app.theme.Theme;
import app.media.DownloadStatus;
import quote.motivation.affirm.R;
import quote.motivation.affirm.SelfQuoteActivity;
import quote.motivation.affirm.SubscribeMainActivity;
import quote.motivation.affirm.WidgetGuideActivity;
import quote.motivation.affirm.WidgetSettingActivity;
import quote.motivation.affirm.base.BaseActivity;

public final class WidgetClickListener implements View.OnClickListener {

    public final int mode;

    public final Object activity;

    public WidgetClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                if (!((SelfQuoteActivity) activity).isProcessing) {
                    Theme theme = ((SelfQuoteActivity) activity).selectedTheme;
                    if (theme != null) {
                        EventTracker.logEventParam("add_continue_click", "id", String.valueOf(theme.getId()));
                        Theme current = ((SelfQuoteActivity) activity).selectedTheme;
                        // Any download state other than SUCCESS, including a null theme, takes the
                        // download path below.
                        if ((current != null ? current.getDownloadState() : null) == DownloadStatus.SUCCESS) {
                            ((SelfQuoteActivity) activity).continueWithTheme();
                            break;
                        }
                        ((SelfQuoteActivity) activity).downloadSelectedTheme();
                        break;
                    }

                    String desc = ((SelfQuoteActivity) activity).getString(R.string.str_select_new_theme);
                    ((SelfQuoteActivity) activity).showToast(desc);
                }
                break;
            }
            case 1: {
                SubscribeMainActivity subscribeActivity = (SubscribeMainActivity) activity;
                if (subscribeActivity.isReadyToPurchase) {
                    // The product id is stored on the activity and then passed into the purchase
                    // flow.
                    subscribeActivity.selectedProductId = "premium_week";
                    // The year option is deselected so only the weekly plan shows as chosen.
                    subscribeActivity.getBinding().yearLayout.setSelected(false);

                    subscribeActivity.getBinding().weekLayout.setSelected(true);
                    subscribeActivity.isFirstResume = true;
                    subscribeActivity.getBillingViewModel().launchPurchaseFlow(subscribeActivity, subscribeActivity.selectedProductId);
                }
                break;
            }
            default: {
                Intent intent = new Intent((WidgetSettingActivity) activity, WidgetGuideActivity.class);
                ((WidgetSettingActivity) activity).startActivity(intent);
                ((WidgetSettingActivity) activity).playSlideDownTransition();
            }
        }
    }
}
