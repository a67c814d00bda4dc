/*
 * Holds the process-wide billing state and runs two sync flows against one BillingClient: product
 * details for the skus in skuList, and the user's owned purchases. Each flow sets a syncing flag
 * and fires asynchronous queries. It collects their answers in shared fields. Once every expected
 * answer has arrived, it posts a finishing runnable to handler, which clears the flag and informs
 * the registered listeners. Acknowledgement of owned purchases follows the purchase sync, and its
 * result comes back through PurchaseAcknowledgeListener. The client and handler must be assigned
 * before the sync methods run, and isReady gates both flows on a connected client.
 */
package app.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import ad.manager.ForwardingCallback;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BillingManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile BillingManager instance = null;
    /**
     * Static (type, productId) pairs shared by every instance; both syncProductInfo and
     * acknowledgePurchases read it.
     */
    public static ArrayList<StringPair> skuList = new ArrayList<StringPair>();
    /**
     * Every completion runnable is posted here, so listeners are called on this handler's thread;
     * it must be set before any query result arrives.
     */
    public volatile Handler handler;
    /**
     * Rebuilt by ProductSyncRunnable kind 0 as the subs details followed by the inapp details;
     * findSkuDetails searches it.
     */
    public List<ProductDetails> skuDetails = new ArrayList<ProductDetails>();
    /**
     * Filled by both purchase queries without duplicates and cleared at the start of each
     * syncPurchaseList.
     */
    public List<Purchase> purchases = new ArrayList<Purchase>();
    /**
     * Set by the inapp and subs purchase callbacks; notifyQueryComplete waits until both are true.
     */
    public volatile boolean inAppQueried = false;
    public volatile boolean subsQueried = false;
    /**
     * Keyed by product type; notifyProductsReady compares its size with expectedResponses.
     */
    public volatile Map<String, List<ProductDetails>> detailsBySkuType = new HashMap<String, List<ProductDetails>>(2);
    /**
     * Number of product-type entries needed before product details count as complete; with 2, both
     * "subs" and "inapp" must be stored.
     */
    public volatile int expectedResponses = 2;
    public BillingClient billingClient;

    public Context context;

    /**
     * Reconnection attempts left; ReconnectRunnable decrements it from 3 to 0 and then reports not
     * ready.
     */
    public int retryCount = 3;

    /**
     * Added to the purchase report built by TaskRunnable kind 4 when not empty.
     */
    public String pendingKey;

    /**
     * Provides the api that TaskRunnable kind 4 uses to send an acknowledged purchase's report.
     */
    public VerifyClient lock = new VerifyClient();

    /**
     * Gates most diagnostic logging, including all of checkNotMainThread's output.
     */
    public boolean debug = false;

    /**
     * Re-entry guards: each is set when its sync starts and cleared only by the matching finishing
     * runnable, so calls in between return at once.
     */
    public boolean productSyncing = false;
    public boolean purchaseSyncing = false;

    /**
     * Holds the product ids of purchases already sent for acknowledgement, so later passes skip
     * them.
     */
    public volatile List<String> acknowledgedTokens = new ArrayList<String>();

    /**
     * Each completion and failure is reported to every listener here, in list order.
     */
    public List<BillingListener> listeners = new ArrayList<BillingListener>();

    /**
     * Lazy singleton with double-checked locking; the class lock is taken only while no instance
     * exists.
     */
    public static BillingManager getInstance() {

        if (instance == null) {
            synchronized(BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once when the client is not connected or a product sync is still running;
     * otherwise it splits skuList by type into at most two detail requests.
     */
    public void syncProductInfo() {
        if (!isReady()) {
            if (debug) Log.e("BillingV2", "isNotReady syncProductInfo return ");
            return;
        }
        checkNotMainThread("syncProductInfo");
        if (productSyncing) return;
        productSyncing = true;
        // Emptied so that the size check in notifyProductsReady counts only answers from this
        // round.
        detailsBySkuType.clear();

        ArrayList<QueryProductDetailsParams.Product> params_subs = new ArrayList<QueryProductDetailsParams.Product>();
        ArrayList<QueryProductDetailsParams.Product> params_inapp = new ArrayList<QueryProductDetailsParams.Product>();
        // Any type other than "subs" is queried as "inapp".
        // Each entry is (type, productId).
        for (StringPair entry : skuList) {
            if (entry.first.equals("subs")) {
                QueryProductDetailsParams.Product.Builder itemBuilder = QueryProductDetailsParams.Product.newBuilder();
                itemBuilder.setProductId(entry.second);
                itemBuilder.setProductType("subs");
                params_subs.add(itemBuilder.build());
            } else {
                QueryProductDetailsParams.Product.Builder itemBuilder = QueryProductDetailsParams.Product.newBuilder();
                itemBuilder.setProductId(entry.second);
                itemBuilder.setProductType("inapp");
                params_inapp.add(itemBuilder.build());
            }
        }
        // A type with no skus sends no request; the subs answer goes to ResultCallbackHandler and
        // the inapp answer to ForwardingCallback.
        if (!params_subs.isEmpty()) {
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(params_subs);
            QueryProductDetailsParams productDetailsParamsSubs = paramsBuilder.build();
            billingClient.queryProductDetailsAsync(productDetailsParamsSubs, new ResultCallbackHandler(this, 0));
        }
        if (!params_inapp.isEmpty()) {
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(params_inapp);
            QueryProductDetailsParams productDetailsParamsInApp = paramsBuilder.build();
            billingClient.queryProductDetailsAsync(productDetailsParamsInApp, new ForwardingCallback(this));
        }
    }

    /**
     * Reloads owned purchases with one query per product type. The two answers are merged into
     * purchases, and whichever arrives second triggers TaskRunnable kind 0 through
     * notifyQueryComplete.
     */
    public void syncPurchaseList() {
        if (!isReady()) {
            if (debug) Log.e("BillingV2", "isNotReady syncPurchaseList return ");
            return;
        }
        checkNotMainThread("syncPurchaseList");
        if (purchaseSyncing) return;
        purchaseSyncing = true;

        // Reset before the queries so notifyQueryComplete cannot see flags left over from an
        // earlier round.
        inAppQueried = false;
        subsQueried = false;
        purchases.clear();

        BillingClient subsClient = billingClient;
        PurchasesResponseListener purchasesResponseListenerSubs = new PurchasesResponseListener() {

            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                checkNotMainThread("onQueryPurchasesResponseSubs " + (list == null));
                // A failed query is only logged; its list, if any, is still merged and its flag
                // still set, so one failure does not stall the sync.
                if (result.getResponseCode() != 0)
                    Log.e("BillingV2", "purchasesResultSubs errCode = " + result.getResponseCode());

                if (list != null) {
                    for (Purchase purchase : list) {
                        // Skips a purchase equal to one the other query already added.
                        if (!purchases.contains(purchase)) purchases.add(purchase);
                    }
                }
                subsQueried = true;
                notifyQueryComplete(BillingManager.this);
            }
        };
        subsClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), purchasesResponseListenerSubs);

        BillingClient inAppClient = billingClient;
        PurchasesResponseListener purchasesResponseListenerInApp = new PurchasesResponseListener() {

            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                checkNotMainThread("onQueryPurchasesResponseInApp " + (list == null));
                if (result.getResponseCode() != 0)
                    Log.e("BillingV2", "purchasesResultInApp errCode = " + result.getResponseCode());

                if (list != null) {
                    for (Purchase purchase : list) {
                        if (!purchases.contains(purchase)) purchases.add(purchase);
                    }
                }
                inAppQueried = true;
                notifyQueryComplete(BillingManager.this);
            }
        };
        inAppClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), purchasesResponseListenerInApp);
    }

    /**
     * Posts the finishing runnable only when both flags are true, so each query callback must call
     * it after setting its own flag.
     */
    public static void notifyQueryComplete(BillingManager billing) {
        if (billing.inAppQueried && billing.subsQueried) {
            if (billing.debug) Log.e("BillingV2", "ensureQueryPurchasedResponse");
            billing.handler.post(new TaskRunnable(billing, 0));
        }
    }

    /**
     * Acknowledges only purchases whose first product id appears in skuList, that are in the
     * purchased state and that are not yet acknowledged.
     */
    public final void acknowledgePurchases(List<Purchase> purchases) {

        if (purchases == null || purchases.isEmpty()) return;
        for (Purchase purchase : purchases) {
            ArrayList<StringPair> skuList = BillingManager.skuList;
            boolean containsSku = false;
            // A null purchase never matches, so the check below skips it.
            if (purchase != null && skuList != null) {
                for (StringPair entry : skuList) {
                    if (entry.second.equals(PurchaseUtils.getFirstProductId(purchase))) {
                        containsSku = true;
                        break;
                    }
                }
            }
            // State 1 is the billing library's PURCHASED state, so pending purchases are left
            // alone.
            if (containsSku && purchase.getPurchaseState() == 1) {
                if (debug) {
                    List<String> list = purchase.getProducts();
                    if (!list.isEmpty()) {
                        Log.e("BillingV2", "acknowledgePurchase isPurchased " + list.get(0));
                    }
                }
                // Product ids are recorded before the request, so a later pass, such as the one
                // after a re-sync, does not send the purchase again while the first request is in
                // flight.
                if (!purchase.isAcknowledged() && !acknowledgedTokens.containsAll(purchase.getProducts())) {
                    acknowledgedTokens.addAll(purchase.getProducts());
                    String purchaseToken = purchase.getPurchaseToken();
                    if (purchaseToken == null) {
                        // Throwing here ends the loop, so purchases after this one are not
                        // acknowledged in this pass.
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    BillingClient client = billingClient;
                    if (client != null) {
                        // The outcome ends in TaskRunnable kind 4, which reports the purchase and
                        // re-syncs on success.
                        PurchaseAcknowledgeListener responseListener = new PurchaseAcknowledgeListener(this, purchase);
                        // The client reports every failed precheck to the response listener.
                        client.acknowledgePurchase(acknowledgePurchaseParams, responseListener);
                    }
                }
            }
        }
    }

    /**
     * Linear search that returns the first details whose product id equals sku, or null when none
     * match or the list is empty.
     */
    public final ProductDetails findSkuDetails(String sku) {
        if (skuDetails != null && skuDetails.size() > 0) {
            for (ProductDetails skuDetail : skuDetails) {
                if (skuDetail.getProductId().equals(sku)) {
                    return skuDetail;
                }
            }
        }
        return null;
    }

    /**
     * True only when a client exists and reports a live connection; both sync methods use it as
     * their first gate.
     */
    public boolean isReady() {
        checkNotMainThread("isReady");
        boolean result = billingClient != null && billingClient.isReady();
        if (!result && debug) Log.e("BillingV2", "billingClient is " + (billingClient == null ? "null" : "not null") + " disConnectCountTime = " + retryCount + " isReady " + (billingClient != null && billingClient.isReady()));
        return result;
    }

    public final void logSkuDetails(List<ProductDetails> skuDetails, String logTag) {
        if (debug && skuDetails != null && !skuDetails.isEmpty()) {
            Iterator<ProductDetails> it = skuDetails.iterator();
            while (it.hasNext()) {
                ProductDetails sd = it.next();
                Log.e("BillingV2", logTag + sd.toString());
            }
        }
    }

    /**
     * Only logs, and only in debug mode when called off the main looper; it never throws or
     * changes control flow.
     */
    public final void checkNotMainThread(String tag) {
        if (debug && Looper.myLooper() != Looper.getMainLooper()) {
            Log.d("BillingV2", "tag: " + tag + ", isNotInMainThread");
        }
    }

    /**
     * Posts ProductSyncRunnable kind 0 once detailsBySkuType holds expectedResponses entries. For
     * example, with 2, storing the first type does nothing and storing the second posts.
     */
    public final void notifyProductsReady() {

        if (detailsBySkuType.size() == expectedResponses) {
            handler.post(new ProductSyncRunnable(this, 0));
        }
    }

    /**
     * Callbacks invoked on the handler thread as syncs, purchase updates, acknowledgements and
     * reconnect attempts finish.
     */
    public interface BillingListener {
        void onBillingResult(BillingResult result);

        void onPurchasesLoaded(List<Purchase> purchases);

        void onProductsLoaded(List<ProductDetails> skuDetails);

        void onPurchaseAcknowledged(Purchase purchase);

        void onReadyChanged(boolean ready);

        void onAcknowledgeFailed(BillingResult result);
    }

    /**
     * The screens' side (once app.core.BillingManager): one callback per query kind, set before
     * the query starts; BillingViewModel's listener hands the results to them.
     */
    public static ProductListCallback skuListCallback;
    public static Function1<List<Purchase>, Unit> purchasesCallback;
    public static Function1<? super List<Purchase>, Unit> queryCallback;

    /**
     * True from the start of syncPurchaseList until TaskRunnable kind 0 clears the flag.
     */
    public static boolean isQuerying() {
        return getInstance().purchaseSyncing;
    }

    /**
     * Creates the singleton on first use and returns the inverse of isReady.
     */
    public static boolean isBillingUnavailable() {
        return !getInstance().isReady();
    }

    /**
     * Receives the details of its own skus only.
     */
    public abstract static class ProductListCallback {
        /**
         * Product ids this callback is meant to receive.
         */
        public final List<String> skus;

        public ProductListCallback(List<String> skus) {
            this.skus = skus;
        }

        public abstract void onProductsLoaded(List<ProductDetails> productDetailsList);
    }
}
