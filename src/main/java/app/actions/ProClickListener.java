/*
 * Click handler whose mode picks the target type and action. Mode 0 runs the edit screen's back
 * handling. Mode 1 opens the subscription screen from settings and flags settings for refresh. Any
 * other mode restores purchases from the subscription screen. To restore, it wraps a
 * RestorePurchasesCallback in a PurchaseRestoreCallback bound to the billing view model, then
 * hands it to BillingManager for a purchase sync.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import app.callbacks.BillingManager;
import app.core.EventTracker;
import app.viewmodel.async.PurchaseRestoreCallback;
import quote.motivation.affirm.CompoundQuoteEditActivity;
import quote.motivation.affirm.SettingActivity;
import quote.motivation.affirm.SubscribeMainActivity;
import quote.motivation.affirm.base.BaseActivity;
import quote.motivation.affirm.viewmodels.BillingViewModel;

public final class ProClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public ProClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ((CompoundQuoteEditActivity) activity).onBackPressed();
                break;
            }
            case 1: {
                // Quick repeated taps are dropped, so the event is logged and the screen opened
                // once.
                if (!((SettingActivity) activity).isDoubleClick()) {
                    EventTracker.logEventParam("setting_click", "button", "pro");
                    ((SettingActivity) activity).startActivity(new Intent((SettingActivity) activity, SubscribeMainActivity.class));
                    ((SettingActivity) activity).applyOpenTransition();
                    ((SettingActivity) activity).needsRefresh = true;
                }
                break;
            }
            default: {
                SubscribeMainActivity subscribeActivity = (SubscribeMainActivity) activity;

                BillingViewModel model = subscribeActivity.getBillingViewModel();
                RestorePurchasesCallback callback = new RestorePurchasesCallback(subscribeActivity);

                // Start a purchase query unless one is already running
                PurchaseRestoreCallback bridge = new PurchaseRestoreCallback(model, callback);
                // While a query is already running, this tap neither replaces its callback nor
                // starts a second sync, and the bridge built above goes unused.
                if (!BillingManager.isQuerying()) {
                    // The static callback is assigned before the sync starts so the sync's results
                    // reach this bridge.
                    BillingManager.queryCallback = bridge;
                    BillingManager.getInstance().syncPurchaseList();
                }
            }
        }
    }
}
