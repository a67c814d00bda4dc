package app.callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Objects;

public final class MultiTaskRunnable implements Runnable {

    public final int kind;

    public final Object receiver;

    public final Object arg1;

    public final Object arg2;

    public MultiTaskRunnable(Object receiver, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Kind picks the action and how receiver, arg1 and arg2 are cast.
        switch (kind) {
            case 0:
                PurchaseUpdateListener purchaseUpdateListener = (PurchaseUpdateListener) receiver;
                BillingResult billingResult = (BillingResult) arg1;
                List list = (List<Purchase>) arg2;
                Objects.requireNonNull(purchaseUpdateListener);
                // Response code 0 means success: the purchases are acknowledged and listeners get
                // no result callback. Any other code goes to every listener.
                if (billingResult.getResponseCode() == 0) {
                    purchaseUpdateListener.billing.acknowledgePurchases(list);
                    return;
                }
                for (BillingManager.BillingListener listener : purchaseUpdateListener.billing.listeners) {
                    listener.onBillingResult(billingResult);
                }
                return;
            // Kinds 1 and 2 were Firebase Performance and Remote Config internals (GaugeManager,
            // a config BiConsumer), which those libraries supply; nothing here creates them.
            default:
                return;
        }
    }
}
