package app.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import billingapi.AcknowledgeCallable;
import billingapi.AcknowledgePurchaseParams;
import billingapi.AcknowledgeTimeout;
import app.mediation.BillingClientImpl;
import app.mediation.BillingResult;
import billingapi.BillingResults;
import app.mediation.ProductDetailsParams;
import app.mediation.PurchasesResponseListener;
import billingapi.QueryPurchasesCallable;
import billingapi.QueryTimeout;
import app.mediation.SkuDetails2;

import ad.manager.ForwardingCallback;

import client.BillingClient;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Process-wide billing wrapper; sync flags stop overlapping product or purchase queries.
 */
public class BillingManager {

    public static volatile BillingManager instance = null;
    public static ArrayList<ProductEntry> skuList = new ArrayList<ProductEntry>();
    public volatile Handler handler;
    public List<SkuDetails2> skuDetails = new ArrayList<SkuDetails2>();
    public List<Purchase> purchases = new ArrayList<Purchase>();
    public volatile boolean inAppQueried = false;
    public volatile boolean subsQueried = false;
    public volatile Map<String, List<SkuDetails2>> detailsBySkuType = new HashMap<String, List<SkuDetails2>>(2);
    public volatile int expectedResponses = 2;
    public BillingClient billingClient;

    public Context context;

    public int retryCount = 3;

    public String pendingKey;

    public BillingLock lock = new BillingLock();

    public boolean debug = false;

    public boolean productSyncing = false;
    public boolean purchaseSyncing = false;

    public volatile List<String> acknowledgedTokens = new ArrayList<String>();

    public List<BillingListener> listeners = new ArrayList<BillingListener>();

    public static BillingManager getInstance() {

        // Double-checked locking; the volatile field means other threads see the instance only
        // once it is fully built.
        if (instance == null) {
            synchronized(BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    public void syncProductInfo() {
        if (!isReady()) {
            if (debug) Log.e("BillingV2", "isNotReady syncProductInfo return ");
            return;
        }
        checkNotMainThread("syncProductInfo");
        // A sync already in progress makes this a no-op; the flag is cleared in
        // ProductSyncRunnable.
        if (productSyncing) return;
        productSyncing = true;
        // Cleared so notifyProductsReady counts only responses from this sync.
        detailsBySkuType.clear();

        ArrayList<ProductDetailsParams.ProductDetailsItem> params_subs = new ArrayList<ProductDetailsParams.ProductDetailsItem>();
        ArrayList<ProductDetailsParams.ProductDetailsItem> params_inapp = new ArrayList<ProductDetailsParams.ProductDetailsItem>();
        // Any type other than "subs" is queried as "inapp".
        for (ProductEntry entry : skuList) {
            if (entry.type.equals("subs")) {
                ProductDetailsParams.ProductDetailsItem.Builder itemBuilder = new ProductDetailsParams.ProductDetailsItem.Builder();
                itemBuilder.productId = entry.productId;
                itemBuilder.productType = "subs";
                params_subs.add(itemBuilder.build());
            } else {
                ProductDetailsParams.ProductDetailsItem.Builder itemBuilder = new ProductDetailsParams.ProductDetailsItem.Builder();
                itemBuilder.productId = entry.productId;
                itemBuilder.productType = "inapp";
                params_inapp.add(itemBuilder.build());
            }
        }
        // A type with no products sends no query.
        if (!params_subs.isEmpty()) {
            ProductDetailsParams.Builder paramsBuilder = new ProductDetailsParams.Builder();
            paramsBuilder.setProductList(params_subs);
            ProductDetailsParams productDetailsParamsSubs = new ProductDetailsParams(paramsBuilder);
            billingClient.queryProductDetailsAsync(productDetailsParamsSubs, new ResultCallbackHandler(this, 0));
        }
        if (!params_inapp.isEmpty()) {
            ProductDetailsParams.Builder paramsBuilder = new ProductDetailsParams.Builder();
            paramsBuilder.setProductList(params_inapp);
            ProductDetailsParams productDetailsParamsInApp = new ProductDetailsParams(paramsBuilder);
            billingClient.queryProductDetailsAsync(productDetailsParamsInApp, new ForwardingCallback(this));
        }
    }

    public void syncPurchaseList() {
        if (!isReady()) {
            if (debug) Log.e("BillingV2", "isNotReady syncPurchaseList return ");
            return;
        }
        checkNotMainThread("syncPurchaseList");
        // Cleared again in TaskRunnable kind 0 once both queries have answered.
        if (purchaseSyncing) return;
        purchaseSyncing = true;

        inAppQueried = false;
        subsQueried = false;
        purchases.clear();

        BillingClient subsClient = billingClient;
        PurchasesResponseListener purchasesResponseListenerSubs = new PurchasesResponseListener() {

            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                checkNotMainThread("onQueryPurchasesResponseSubs " + (list == null));
                if (result.responseCode != 0)
                    Log.e("BillingV2", "purchasesResultSubs errCode = " + result.responseCode);

                if (list != null) {
                    for (Purchase purchase : list) {
                        // Both listeners share one list and skip duplicates, so a purchase
                        // returned for both types is kept once.
                        if (!purchases.contains(purchase)) purchases.add(purchase);
                    }
                }
                // Each set flag must be followed by notifyQueryComplete; only the second one posts
                // the result.
                subsQueried = true;
                notifyQueryComplete(BillingManager.this);
            }
        };
        BillingClientImpl subsClientImpl = (BillingClientImpl) subsClient;
        // Every failure path still calls the listener, so both flags always get set and a sync
        // never stays pending.
        if (!subsClientImpl.isReady()) {
            BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
            zzai emptyPurchases = zzu.v;
            purchasesResponseListenerSubs.onQueryPurchasesResponse(disconnected, com.google.android.gms.internal.play_billing.a_2.y);
        } else if (TextUtils.isEmpty("subs")) {
            zzb.f("BillingClient", "Please provide a valid product type.");
            BillingResult emptyType = BillingResults.EMPTY_PRODUCT_TYPE;
            zzai emptyPurchases = zzu.v;
            purchasesResponseListenerSubs.onQueryPurchasesResponse(emptyType, com.google.android.gms.internal.play_billing.a_2.y);
        } else if (subsClientImpl.executeAsync(new QueryPurchasesCallable(subsClientImpl, "subs", purchasesResponseListenerSubs), 30000L,
                new QueryTimeout(purchasesResponseListenerSubs, 0), subsClientImpl.getHandler()) == null) {
            BillingResult errorResult = subsClientImpl.getErrorResult();
            zzai emptyPurchases = zzu.v;
            purchasesResponseListenerSubs.onQueryPurchasesResponse(errorResult, com.google.android.gms.internal.play_billing.a_2.y);
        }

        BillingClient inAppClient = billingClient;
        PurchasesResponseListener purchasesResponseListenerInApp = new PurchasesResponseListener() {

            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                checkNotMainThread("onQueryPurchasesResponseInApp " + (list == null));
                if (result.responseCode != 0)
                    Log.e("BillingV2", "purchasesResultInApp errCode = " + result.responseCode);

                if (list != null) {
                    for (Purchase purchase : list) {
                        if (!purchases.contains(purchase)) purchases.add(purchase);
                    }
                }
                inAppQueried = true;
                notifyQueryComplete(BillingManager.this);
            }
        };
        BillingClientImpl inAppClientImpl = (BillingClientImpl) inAppClient;
        if (!inAppClientImpl.isReady()) {
            BillingResult disconnected = BillingResults.SERVICE_DISCONNECTED;
            zzai emptyPurchases = zzu.v;
            purchasesResponseListenerInApp.onQueryPurchasesResponse(disconnected, com.google.android.gms.internal.play_billing.a_2.y);
        } else if (TextUtils.isEmpty("inapp")) {
            zzb.f("BillingClient", "Please provide a valid product type.");
            BillingResult emptyType = BillingResults.EMPTY_PRODUCT_TYPE;
            zzai emptyPurchases = zzu.v;
            purchasesResponseListenerInApp.onQueryPurchasesResponse(emptyType, com.google.android.gms.internal.play_billing.a_2.y);
        } else if (inAppClientImpl.executeAsync(new QueryPurchasesCallable(inAppClientImpl, "inapp", purchasesResponseListenerInApp), 30000L,
                new QueryTimeout(purchasesResponseListenerInApp, 0), inAppClientImpl.getHandler()) == null) {
            BillingResult errorResult = inAppClientImpl.getErrorResult();
            zzai emptyPurchases = zzu.v;
            purchasesResponseListenerInApp.onQueryPurchasesResponse(errorResult, com.google.android.gms.internal.play_billing.a_2.y);
        }
    }

    /**
     * Completion is posted only once both purchase queries have answered, in either order.
     */
    public static void notifyQueryComplete(BillingManager billing) {
        if (billing.inAppQueried && billing.subsQueried) {
            if (billing.debug) Log.e("BillingV2", "ensureQueryPurchasedResponse");
            billing.handler.post(new TaskRunnable(billing, 0));
        }
    }

    /**
     * Only purchases whose product is in skuList and whose state is 1 are acknowledged.
     */
    public final void acknowledgePurchases(List<Purchase> purchases) {

        if (purchases == null || purchases.isEmpty()) return;
        for (Purchase purchase : purchases) {
            ArrayList<ProductEntry> skuList = BillingManager.skuList;
            boolean containsSku = false;
            if (purchase != null && skuList != null) {
                for (ProductEntry entry : skuList) {
                    if (entry.productId.equals(ExportTask.getProductId(purchase))) {
                        containsSku = true;
                        break;
                    }
                }
            }
            if (containsSku && purchase.c() == 1) {
                if (debug) {
                    List<String> list = purchase.b();
                    if (!list.isEmpty()) {
                        Log.e("BillingV2", "acknowledgePurchase isPurchased " + list.get(0));
                    }
                }
                // A missing "acknowledged" field counts as acknowledged. Tokens are recorded
                // before the call, so the same purchase is not acknowledged twice even if the call
                // fails.
                if (!purchase.c.optBoolean("acknowledged", true) && !acknowledgedTokens.containsAll(purchase.b())) {
                    acknowledgedTokens.addAll(purchase.b());
                    String purchaseToken = purchase.e();
                    if (purchaseToken == null) {
                        // Thrown from inside the loop, so the purchases after this one are not
                        // processed.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams acknowledgePurchaseParams = new AcknowledgePurchaseParams();
                    acknowledgePurchaseParams.purchaseToken = purchaseToken;
                    BillingClient client = billingClient;
                    if (client != null) {
                        AcknowledgePurchaseResponseListener responseListener = new AcknowledgePurchaseResponseListener(this, purchase);
                        BillingClientImpl clientImpl = (BillingClientImpl) client;
                        if (!clientImpl.isReady()) {
                            responseListener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_DISCONNECTED);
                            // Each failed precheck reports to the response listener and moves on
                            // to the next purchase.
                            continue;
                        }
                        if (TextUtils.isEmpty(acknowledgePurchaseParams.purchaseToken)) {
                            zzb.f("BillingClient", "Please provide a valid purchase token.");
                            responseListener.onAcknowledgePurchaseResponse(BillingResults.EMPTY_PURCHASE_TOKEN);
                            continue;
                        }
                        if (!clientImpl.supportsAcknowledge) {
                            responseListener.onAcknowledgePurchaseResponse(BillingResults.ACKNOWLEDGE_NOT_SUPPORTED);
                            continue;
                        }
                        if (clientImpl.executeAsync(new AcknowledgeCallable(clientImpl, acknowledgePurchaseParams, responseListener), 30000L,
                                new AcknowledgeTimeout(responseListener, 0), clientImpl.getHandler()) == null) {
                            responseListener.onAcknowledgePurchaseResponse(clientImpl.getErrorResult());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when the list is empty or no product id matches.
     */
    public final SkuDetails2 findSkuDetails(String sku) {
        if (skuDetails != null && skuDetails.size() > 0) {
            for (SkuDetails2 skuDetail : skuDetails) {
                if (skuDetail.productId.equals(sku)) {
                    return skuDetail;
                }
            }
        }
        return null;
    }

    public boolean isReady() {
        checkNotMainThread("isReady");
        boolean result = billingClient != null && billingClient.isReady();
        if (!result && debug) Log.e("BillingV2", "billingClient is " + (billingClient == null ? "null" : "not null") + " disConnectCountTime = " + retryCount + " isReady " + (billingClient != null && billingClient.isReady()));
        return result;
    }

    public final void logSkuDetails(List<SkuDetails2> skuDetails, String logTag) {
        if (debug && skuDetails != null && !skuDetails.isEmpty()) {
            Iterator<SkuDetails2> it = skuDetails.iterator();
            while (it.hasNext()) {
                SkuDetails2 sd = it.next();
                Log.e("BillingV2", logTag + sd.toString());
            }
        }
    }

    /**
     * Only logs, and only in debug; it logs when the call is not on the main thread and never
     * throws.
     */
    public final void checkNotMainThread(String tag) {
        if (debug && Looper.myLooper() != Looper.getMainLooper()) {
            Log.d("BillingV2", "tag: " + tag + ", isNotInMainThread");
        }
    }

    public final void notifyProductsReady() {

        // Posts only once responses for all expected product types have arrived. expectedResponses
        // starts at 2, so if one type sends no query the post never happens.
        if (detailsBySkuType.size() == expectedResponses) {
            handler.post(new ProductSyncRunnable(this, 0));
        }
    }

    /**
     * Callbacks are delivered through the manager's handler posts.
     */
    public interface BillingListener {
        void onBillingResult(BillingResult result);

        void onPurchasesLoaded(List<Purchase> purchases);

        void onProductsLoaded(List<SkuDetails2> skuDetails);

        void onPurchaseAcknowledged(Purchase purchase);

        void onReadyChanged(boolean ready);
    }
}
