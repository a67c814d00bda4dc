/*
 * Relays billing-client connection events to a BillingManager through its handler: a finished
 * setup posts ActionRunnable kind 1, and a lost connection posts ReconnectRunnable kind 0, which
 * retries while attempts remain.
 */
package app.callbacks;

import android.util.Log;

import ad.retry.ActionRunnable;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingConnectionListener implements BillingClientStateListener {

    public final BillingManager billing;

    public BillingConnectionListener(BillingManager billing) {
        super();
        this.billing = billing;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        billing.checkNotMainThread("onBillingSetupFinished");
        Log.e("BillingV2", "billing connectFinish");
        billing.handler.post(new ActionRunnable(this, 1));
    }

    @Override
    public void onBillingServiceDisconnected() {
        billing.checkNotMainThread("onBillingServiceDisconnected");
        StringBuilder sb = new StringBuilder();
        sb.append("billing connectFailed ");
        // Attempts used so far, that is 3 minus the count left; for example 0 before any retry.
        sb.append(3 - billing.retryCount);
        Log.e("BillingV2", sb.toString());

        billing.handler.post(new ReconnectRunnable(this, 0));
    }
}
