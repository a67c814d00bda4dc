/*
 * Routes a click on one of several screens to that screen's handling. The branch is chosen by the
 * action id given at construction, and the stored target is cast to the activity type that branch
 * expects. Depending on the id, a click closes a native splash ad, opens system notification
 * settings, hides a guide, goes back, queues a feedback task, starts a purchase, or opens theme
 * details for a widget. A listener built with a mismatched id and activity fails with a
 * ClassCastException on click, and any id outside 0 to 5 falls through to the widget-settings
 * branch.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import ad.retry.ActionRunnable;

import app.actions.SettingEmailListener;
import app.theme.Theme;
import app.util2.DensityUtil;
import app.util3.AppUtils;

import com.minovik.sdk.NativeSplashActivity;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdLog;

import feedback.FeedbackTool;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

import splash.SplashAdInstance;

import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import quote.motivation.affirm.DailyReminderActivity;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.SelfQuoteActivity;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.SubscribeMainActivity;
import quote.motivation.affirm.ThemeDetailActivity;
import quote.motivation.affirm.WidgetSettingActivity;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 5 each pick a specific screen, and every other value
     * picks the widget-settings branch.
     */
    public final int actionId;

    /**
     * Kept as Object and cast in each branch, so it must be the activity type that the chosen
     * action id expects.
     */
    public final Object target;

    public ButtonClickListener(Activity target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                // The ad placement is told the splash closed only when an ad instance exists;
                // otherwise a tracking event records the missing instance. The activity finishes
                // either way.
                NativeSplashActivity activity = (NativeSplashActivity) target;
                Objects.requireNonNull(activity);
                AdLog.LogD("NativeSplashActivity", "btn_return OnClick spInstance = " + activity.spInstance);
                SplashAdInstance instance = activity.spInstance;
                if (instance != null) {
                    activity.placementManager.onClosed(instance);
                } else {
                    AppUtils.logEvent(MediationUtil.getContext(), "createPlutuAdBean_instance_null");
                }
                activity.finish();
                break;
            }
            case 1: {
                DailyReminderActivity activity = (DailyReminderActivity) target;
                int i = DailyReminderActivity.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // The flag is set before any settings screen is started, so it is already true
                // once the activity hands off to the settings app.
                activity.openedNotificationSettings = true;
                // From API 26 the per-app notification settings screen is tried first; if starting
                // it throws, the app details settings screen is opened instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                        intent.putExtra("android.provider.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                activity.startActivity(new Intent("android.settings.SETTINGS"));
                            } else {
                                Intent intent2 = new Intent();
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent2.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent2);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Below API 26, API 22 and lower get the general settings screen and later
                    // versions get the app details screen. Launch failures are swallowed here and
                    // in the fallback above, so the click cannot crash the activity.
                    try {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            activity.startActivity(new Intent("android.settings.SETTINGS"));
                        } else {
                            Intent intent3 = new Intent();
                            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent3.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent3.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent3);
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            }

            case 2: {
                MainActivity activity = (MainActivity) target;
                int i2 = MainActivity.STATE_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.hideSelfQuoteGuide();
                break;
            }

            case 3: {
                SelfQuoteActivity activity = (SelfQuoteActivity) target;
                SelfQuoteActivity.Companion companion = SelfQuoteActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                break;
            }

            case 4: {
                SettingActivity activity = (SettingActivity) target;
                int i3 = SettingActivity.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Nothing happens on a double click. The feedback listener is set before the task
                // is queued, so it is in place when the task runs.
                if (!activity.isDoubleClick()) {
                    FeedbackTool.INSTANCE.setListener(new SettingEmailListener(activity));
                    // The task runs on the shared executor instead of on the click thread.
                    ActionRunnable actionRunnable = new ActionRunnable(activity, 5);
                    ((ThreadPoolExecutor) DensityUtil.executor).execute(actionRunnable);
                }
                break;
            }

            case 5: {
                SubscribeMainActivity activity = (SubscribeMainActivity) target;
                int i4 = SubscribeMainActivity.DEFAULT_PAGE_POSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Nothing happens until the activity reports it is ready to purchase, so earlier
                // taps are ignored.
                if (activity.isReadyToPurchase) {
                    // The product id is stored on the activity before the flow starts, and that
                    // same field is what is passed to launchPurchaseFlow.
                    activity.selectedProductId = "vip_2_lifetime";
                    activity.getBinding().yearLayout.setSelected(true);
                    activity.getBinding().weekLayout.setSelected(false);
                    activity.isFirstResume = true;
                    activity.getBillingViewModel().launchPurchaseFlow(activity, activity.selectedProductId);
                }
                break;
            }

            default: {
                WidgetSettingActivity activity = (WidgetSettingActivity) target;
                int i5 = WidgetSettingActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.skipWidgetUpdate = true;
                ActivityResultLauncher<Intent> launcher = activity.themeListLauncher;
                // An unset launcher throws an UninitializedPropertyAccessException, so the theme
                // screen opens only after the launcher has been assigned.
                if (launcher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("themeListLauncher");
                    throw null;
                }
                Theme theme = activity.theme;
                String themeName = theme != null ? theme.getName() : null;
                Intent intent = new Intent(activity, ThemeDetailActivity.class);
                // Without a current theme name the detail screen still opens, just without the
                // theme and page type extras.
                if (themeName != null) {
                    intent.putExtra("theme", themeName);
                    intent.putExtra("page_type", "widget");
                }
                // The result comes back through the launcher's callback; the slide-down transition
                // plays right after launching.
                launcher.launch(intent);
                activity.playSlideDownTransition();
                break;
            }
        }
    }
}
