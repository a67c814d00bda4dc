/*
 * Receives purchase updates from the billing client and posts them to the manager's handler as
 * MultiTaskRunnable kind 0. That runnable acknowledges the purchases on success, or otherwise
 * passes the result to every listener.
 */
package app.callbacks;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseUpdateListener implements PurchasesUpdatedListener {

    public final BillingManager billing;

    public PurchaseUpdateListener(BillingManager billing) {
        super();
        this.billing = billing;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        billing.checkNotMainThread("onPurchasesUpdated");
        if (billing.debug) Log.e("BillingV2", "onPurchasesUpdated " + result.getResponseCode());
        billing.handler.post(new MultiTaskRunnable(this, result ,purchases,0));
    }
}
