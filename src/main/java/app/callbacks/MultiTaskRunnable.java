package app.callbacks;

import app.mediation.BillingResult;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.perf.session.gauges.GaugeManager;

import configs.ConfigContainer;
import configs.ConfigValueHandler;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import perfstate.ProcessState;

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
        // Kind picks the action and how receiver, arg1 and arg2 are cast; any value other than 0
        // or 1 runs the config branch.
        switch (kind) {
            case 0:
                PurchaseUpdateListener purchaseUpdateListener = (PurchaseUpdateListener) receiver;
                BillingResult billingResult = (BillingResult) arg1;
                List list = (List<Purchase>) arg2;
                Objects.requireNonNull(purchaseUpdateListener);
                // Response code 0 means success: the purchases are acknowledged and listeners get
                // no result callback. Any other code goes to every listener.
                if (billingResult.responseCode == 0) {
                    purchaseUpdateListener.billing.acknowledgePurchases(list);
                    return;
                }
                for (BillingManager.BillingListener listener : purchaseUpdateListener.billing.listeners) {
                    listener.onBillingResult(billingResult);
                }
                return;
            case 1:
                GaugeManager gaugeManager = (GaugeManager) receiver;
                String str = (String) arg1;
                ProcessState processState = (ProcessState) arg2;

                // Forwards to the static GaugeManager.a with the name and process state.
                GaugeManager.a(gaugeManager, str, processState);
                return;
            default:
                BiConsumer biConsumer = (BiConsumer) receiver;
                String key = (String) arg1;
                ConfigContainer value = (ConfigContainer) arg2;

                Pattern pattern = ConfigValueHandler.VALUE_PATTERN;
                // Passes the key and config container to the consumer.
                biConsumer.a(key, value);
                return;
        }
    }
}
