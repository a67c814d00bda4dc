/*
 * Forwards the billing library's acknowledge result for one purchase to the owning BillingManager:
 * after the manager's thread check and an optional debug log, the result and the purchase are
 * queued together on the manager's handler.
 */
package app.callbacks;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.Purchase;

public class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final Purchase purchase;
    public final BillingManager client;

    /**
     * Neither reference is checked, so a null client fails only when the callback arrives.
     */
    public PurchaseAcknowledgeListener(BillingManager client, Purchase purchase) {
        this.client = client;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult responseCode) {
        client.checkNotMainThread("onAcknowledgePurchaseResponse");
        if (client.debug) Log.e("BillingV2", "onAcknowledgePurchaseResponse");
        // Listener work is posted to client.handler as a kind-4 TaskRunnable instead of running on
        // this callback's thread.
        client.handler.post(new TaskRunnable(this, purchase, responseCode, 4));
    }
}
