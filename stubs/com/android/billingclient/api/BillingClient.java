package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingClient (com.android.billingclient:billing, not served here).
 * It answers as the real client does on a device whose store has the app's products and no
 * purchases: the connection succeeds, product details come back for every product asked for, with
 * placeholder prices, and the purchase list is empty. A billing flow opens and stays open: nothing
 * is bought unless a test calls {@link StandInStore#buy(String)}. Callbacks arrive on the main
 * thread, as with the real client. Only the members the app calls are here.
 */
public class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; the real builder keeps it, and its build throws when the
        // context is null.
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        post(() -> {
            ready = true;
            StandInStore.clients.add(this);
            // This always answers OK and never calls onBillingServiceDisconnected, whereas the
            // real client can report a failed setup or a lost connection.
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
        StandInStore.clients.remove(this);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        post(() -> {
            if (!ready) {
                listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
                return;
            }
            List<ProductDetails> list = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.productList) {
                list.add(StandInStore.details(product.productId, product.productType));
            }
            listener.onProductDetailsResponse(result(BillingResponseCode.OK), list);
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        post(() -> {
            if (!ready) {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList());
                return;
            }
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), StandInStore.owned(params.productType));
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        post(() -> {
            if (!ready) {
                listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.SERVICE_DISCONNECTED));
                return;
            }
            boolean known = StandInStore.acknowledge(params.getPurchaseToken());
            listener.onAcknowledgePurchaseResponse(result(known ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
        });
    }

    /** Opens the purchase screen; it stays open until a test's StandInStore.buy completes it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        if (params.productDetailsParamsList.isEmpty()) return result(BillingResponseCode.DEVELOPER_ERROR);
        // No screen is shown, and the activity and offer token are ignored; only the first
        // product's id is recorded.
        StandInStore.opened = params.productDetailsParamsList.get(0).productDetails.getProductId();
        return result(BillingResponseCode.OK);
    }

    void deliverPurchase(Purchase purchase) {
        if (purchasesUpdatedListener != null) {
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), list);
        }
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // This builds with no checks, where the real build throws when no purchases listener
            // was set.
            return new BillingClient(listener);
        }
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
