/*
 * Click handler whose mode picks the target type and action. Mode 0 logs a settings click and
 * opens widget settings. Mode 1 opens a fixed service page in the in-app web view from the
 * subscription screen. Mode 2 closes the widget guide page. Any other mode reports the
 * "Collection" classification to the self-quote fragment's listener.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import app.guide.SelfQuoteFragment;
import app.core.EventTracker;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.SubscribeMainActivity;
import quote.motivation.affirm.WebViewActivity;
import quote.motivation.affirm.WidgetGuideActivity;
import quote.motivation.affirm.WidgetSettingActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MenuClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // Quick repeated taps are dropped, so neither a second event nor a second screen
                // is produced.
                if (!((SettingActivity) target).isDoubleClick()) {
                    // Logs "setting_click" with button=widget; the pro entry in ProClickListener
                    // logs the same event with "pro".
                    EventTracker.logEventParam("setting_click", "button", "widget");

                    Intent intent = new Intent((SettingActivity) target, WidgetSettingActivity.class);
                    ((SettingActivity) target).startActivity(intent);
                }
                break;
            }
            case 1: {
                SubscribeMainActivity subscribeActivity = (SubscribeMainActivity) target;
                String serviceUrl = "https://service.example/aboutus/service/tureme.html";
                Intent intent1 = (new Intent(subscribeActivity, WebViewActivity.class)).putExtra("url", serviceUrl);
                // Started for a result with request code 0, so the outcome comes back to the
                // subscription screen's result handling.
                subscribeActivity.startActivityForResult(intent1, 0);
                break;
            }
            case 2: {
                ((WidgetGuideActivity) target).closePage();
                break;
            }
            default: {
                SelfQuoteFragment fragment = (SelfQuoteFragment) target;
                SelfQuoteFragment.FragmentListener listener = fragment.listener;
                // With no listener attached to the fragment, the tap does nothing.
                if (listener != null) {
                    listener.onClassifySelected("Collection");
                }
            }
        }
    }
}
