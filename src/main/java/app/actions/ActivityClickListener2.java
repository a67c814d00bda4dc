package app.actions;

import android.content.Intent;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;

import bindings.ActivityBinding;
import app.core.AppSpUtils;
import app.core.EventTracker;
import quote.motivation.affirm.ClassifyDetailActivity;
import quote.motivation.affirm.DailyReminderActivity;
import quote.motivation.affirm.R;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.SubscribeMainActivity;
import quote.motivation.affirm.base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves several screens. clickAction picks the branch, and target must be the
 * matching activity type, or the cast throws ClassCastException.
 */
public final class ActivityClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int clickAction;

    public ActivityClickListener2(BaseActivity obj, int i) {
        this.clickAction = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0:
                ClassifyDetailActivity classifyActivity = (ClassifyDetailActivity) target;
                Intrinsics.checkNotNullParameter(classifyActivity, "this$0");
                classifyActivity.finish();
                return;
            case 1:
                DailyReminderActivity reminderActivity = (DailyReminderActivity) target;
                Intrinsics.checkNotNullParameter(reminderActivity, "this$0");
                reminderActivity.beforeFinish();
                reminderActivity.finish();
                return;
            case 2:
                SettingActivity settingActivity = (SettingActivity) target;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                ActivityBinding binding = settingActivity.binding;
                if (binding != null) {
                    // Only VIP users can turn the watermark off. A non-VIP user with the switch on
                    // goes to the subscribe page instead, and the switch stays on.
                    if (!binding.watermarkSwitch.isChecked() || AppSpUtils.Companion.isVip(false)) {
                        ActivityBinding binding2 = settingActivity.binding;
                        if (binding2 != null) {
                            SwitchButton switchButton = binding2.watermarkSwitch;
                            // Flips the switch state at once, without the toggle animation.
                            switchButton.setCheckedImmediately(!switchButton.isChecked());
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intent intent = new Intent(settingActivity, SubscribeMainActivity.class);
                    intent.putExtra("page_type", "watermark");
                    settingActivity.startActivity(intent);
                    settingActivity.onSubscribeOpened();
                    // Records that the subscribe page was opened from this screen.
                    settingActivity.openedSubscribe = true;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            // Any clickAction other than 0, 1 or 2 is the subscribe screen's purchase button.
            default:
                SubscribeMainActivity subscribeActivity = (SubscribeMainActivity) target;
                Intrinsics.checkNotNullParameter(subscribeActivity, "this$0");
                EventTracker tracker = EventTracker.INSTANCE;
                EventTracker.logEventParam("purchase_click", "id", "trueme_annual_3days_free");
                // Purchase starts only once isReadyToPurchase is set; otherwise a toast shows the
                // subscribe error.
                if (subscribeActivity.isReadyToPurchase) {
                    subscribeActivity.isFirstResume = true;
                    subscribeActivity.getBillingViewModel().launchPurchase(subscribeActivity, subscribeActivity.selectedProductId);
                    return;
                }
                String string = subscribeActivity.getString(R.string.tip_subscribe_error);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.tip_subscribe_error)");
                subscribeActivity.showToast(string);
                return;
        }
    }
}
