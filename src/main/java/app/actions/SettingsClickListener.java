/*
 * Routes clicks from several screens through one listener, picking the branch by clickAction and
 * casting target to the type that branch needs. Case 0 finishes a quote edit or shows a lock
 * dialog, case 1 opens the daily reminder screen from settings, and case 2 opens the policy page
 * in a web view. Any other value reports General as the chosen category.
 */
package app.actions;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.core.AppSpUtils;
import app.core.EventTracker;
import quote.motivation.affirm.CompoundQuoteEditActivity;
import quote.motivation.affirm.DailyReminderActivity;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.SubscribeMainActivity;
import quote.motivation.affirm.WebViewActivity;
import kotlin.jvm.internal.Intrinsics;
import app.guide.SelfQuoteFragment;

public final class SettingsClickListener implements View.OnClickListener {
    public final int clickAction;
    public final Object target;

    public SettingsClickListener(Object obj, int i) {
        this.clickAction = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0:
                CompoundQuoteEditActivity editActivity = (CompoundQuoteEditActivity) this.target;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                // Editing completes directly for VIP users or when the activity is already
                // unlocked; otherwise the popup dialog is shown, and with no dialog the click does
                // nothing.
                if (AppSpUtils.Companion.isVip(false) || editActivity.unlocked) {
                    editActivity.finishEdit();
                    return;
                }
                Dialog dialog = editActivity.popupDialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            case 1:
                SettingActivity settingActivity = (SettingActivity) this.target;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // Clicks for which isDoubleClick returns true are ignored before any logging or
                // navigation.
                if (settingActivity.isDoubleClick()) {
                    return;
                }
                EventTracker tracker = EventTracker.INSTANCE;
                EventTracker.logEventParam("setting_click", "button",
                        "reminder");
                settingActivity.startActivity(new Intent(settingActivity,
                        DailyReminderActivity.class));
                return;
            case 2:
                SubscribeMainActivity subscribeActivity = (SubscribeMainActivity) this.target;
                Intrinsics.checkNotNullParameter(subscribeActivity, "this$0");
                // Request code 0 is passed to startActivityForResult, and the page address reaches
                // WebViewActivity under the url extra.
                subscribeActivity.startActivityForResult(new Intent(subscribeActivity, WebViewActivity.class).putExtra("url", "https://res.appmaker.example/aboutus/policy/app.html"), 0);
                return;
            default:
                SelfQuoteFragment selfQuoteView = (SelfQuoteFragment) this.target;
                Intrinsics.checkNotNullParameter(selfQuoteView, "this$0");
                SelfQuoteFragment.FragmentListener listener = selfQuoteView.listener;
                // With no listener attached, the click is ignored.
                if (listener != null) {
                    listener.onClassifySelected("General");
                    return;
                }
                return;
        }
    }
}
