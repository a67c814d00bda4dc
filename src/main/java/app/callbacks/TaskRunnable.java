/*
 * Runs one of several deferred actions chosen by kind, casting target, argument and extra to the
 * types that action needs. Kind 0 finishes a purchase sync by acknowledging owned purchases and
 * passing them to listeners. Kind 4 handles an acknowledgement result: it sends a JSON purchase
 * report to a verification api and then re-syncs purchases. The remaining kinds refresh the quote
 * editor or post a page reset to the main screen.
 */
package app.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.report.ReportCallback;
import app.util2.DeviceInfo;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import databinding.ActivityMainBinding;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import quote.motivation.affirm.CompoundQuoteEditActivity;
import quote.motivation.affirm.MainActivity;


// Shared runnable; kind selects which target action runs.
public final class TaskRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final Object extra;
    public final Object argument;

    /**
     * For kinds that use only target; argument and extra stay null.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = null;
        this.extra = null;
    }

    /**
     * target, argument and extra are cast differently in each kind, so callers must pass objects
     * of the types that kind expects.
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override
    public final void run() {
        // Kind picks the action; any value other than 0, 1, 2 or 4 runs the MainActivity branch.
        switch (kind) {
            case 0:
                BillingManager obj = (BillingManager) target;
                // Cleared before the listeners run, so a syncPurchaseList started from one of them
                // is not ignored.
                obj.purchaseSyncing = false;
                if (obj.debug) Log.e("BillingV2", "syncPurchaseList end");
                // Acknowledgement starts before listeners hear of the purchases; its results
                // arrive later as kind 4.
                obj.acknowledgePurchases(obj.purchases);
                for (BillingManager.BillingListener listener : obj.listeners) {
                    listener.onPurchasesLoaded(obj.purchases);
                }
                return;
            case 2:
                CompoundQuoteEditActivity editActivity = (CompoundQuoteEditActivity) target;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                int editorState = CompoundQuoteEditActivity.editorState;
                editActivity.refreshContent();
                return;
            // Kind 4 (from PurchaseAcknowledgeListener): target is that listener, argument the
            // Purchase and extra the BillingResult.
            case 4: {
                PurchaseAcknowledgeListener listener = (PurchaseAcknowledgeListener) target;
                Purchase purchase = (Purchase) argument;
                BillingResult value = (BillingResult) extra;

                listener.client.purchases.removeAll(purchase.getProducts());
                // Response code 0 means OK; any other code goes only to onAcknowledgeFailed, with
                // no report and no re-sync.
                if (value.getResponseCode() == 0) {
                    BillingManager client = listener.client;
                    VerifyClient verifyClient = client.lock;
                    Context context = client.context;
                    String firebaseId = client.pendingKey;
                    ProductDetails skuDetails = client.findSkuDetails(PurchaseUtils.getFirstProductId(purchase));
                    // A missing lock object fails here with NullPointerException before anything
                    // is sent.
                    Objects.requireNonNull(verifyClient);
                    // Without cached details for the first product id no report is sent, but the
                    // re-sync and listener calls below still run.
                    if (skuDetails == null) {
                        Log.e("SendService", "skuDetails == null");
                    } else {
                        // Refreshes the static package name and device id in DeviceInfo before the
                        // report is built.
                        DeviceInfo.packageName = context.getPackageName();
                        DeviceInfo.deviceId = DeviceInfo.resolveDeviceId(context);
                        JSONObject payload = new JSONObject();
                        try {
                            payload.put("orderId", purchase.getOrderId());
                            payload.put("productId", skuDetails.getProductId());
                            // Price is micros divided by one million; for example, 4990000 becomes
                            // "4.99".
                            payload.put("price", String.valueOf(PurchaseUtils.getPriceMicros(skuDetails) / 1000000f));
                            payload.put("productNum", 1);
                            payload.put("currency", PurchaseUtils.getCurrencyCode(skuDetails));
                            // ifBuyOut is true for one-time (inapp) products and false for
                            // subscriptions.
                            payload.put("ifBuyOut", skuDetails.getProductType().equals("inapp"));
                            payload.put("purchaseTime", purchase.getPurchaseTime());
                            payload.put("purchaseToken", purchase.getPurchaseToken());

                            // token is the MD5 of the order id's bytes in lowercase hex; if
                            // hashing throws, the field is sent as an empty string.
                            String token = "";
                            try {
                                MessageDigest digest = MessageDigest.getInstance("MD5");
                                digest.update(purchase.getOrderId().getBytes());
                                token = new BigInteger(1, digest.digest()).toString(16);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            payload.put("token", token);

                            payload.put("revenue", String.valueOf(PurchaseUtils.getPriceMicros(skuDetails) / 1000000f));
                            payload.put("quantity", "1");
                            if (!TextUtils.isEmpty(null)) payload.put("idfa", null);
                            if (!TextUtils.isEmpty(firebaseId)) payload.put("firebaseid", firebaseId);
                            if (!TextUtils.isEmpty(null)) payload.put("afid", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String bodyStr = payload.toString();
                        if (BillingManager.getInstance().debug) Log.e("SendService", "bodyStr = " + bodyStr);
                        // "application/json" names no charset, so charset(null) returns null; the
                        // type becomes "application/json; charset=utf-8" and the body is encoded
                        // as UTF-8.
                        MediaType contentType = MediaType.parse("application/json");
                        Charset charset = StandardCharsets.UTF_8;
                        if (contentType != null) {
                            charset = contentType.charset(null);
                            if (charset == null) {
                                charset = StandardCharsets.UTF_8;
                                contentType = MediaType.parse(contentType + "; charset=utf-8");
                            }
                        }
                        RequestBody body = RequestBody.create(contentType, bodyStr.getBytes(charset));
                        // The report is sent asynchronously; ReportCallback handles its outcome
                        // and nothing here waits for it.
                        verifyClient.api.reportPurchase(body).enqueue(new ReportCallback(verifyClient));
                    }
                    // Re-syncs purchases after every successful acknowledgement, even when no
                    // report was sent.
                    listener.client.syncPurchaseList();
                    for (BillingManager.BillingListener l : listener.client.listeners) {
                        l.onPurchaseAcknowledged(purchase);
                    }

                } else {
                    for (BillingManager.BillingListener l : listener.client.listeners) {
                        l.onAcknowledgeFailed(value);
                    }
                }
                break;
            }
            default:
                // Throws when binding is unset; otherwise it posts ReconnectRunnable kind 2 to the
                // content view, so the pager returns to its first page after queued view work.
                MainActivity mainActivity = (MainActivity) target;
                int activityState = MainActivity.STATE_NONE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ActivityMainBinding binding = mainActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.rvContent.post(new ReconnectRunnable(mainActivity, 2));
                break;
        }
    }
}
