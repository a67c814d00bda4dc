package app.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util2.DeviceInfo;
import app.http.ContentType;
import app.http.HttpBody;
import app.mediation.BillingResult;
import app.mediation.SkuDetails2;
import app.report.ReportCallback;
import app.rest.Callback;
import app.rest.CallbackExecutorFactory;

import com.android.billingclient.api.Purchase;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of two jobs chosen by kind. target, argument and extra are cast differently in each
 * case, so callers must pass objects of the types that case expects.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object extra;
    public final Object argument;
    public final Object target;

    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.extra = obj3;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PurchaseAcknowledgeListener listener = (PurchaseAcknowledgeListener) target;
                Purchase purchase = (Purchase) argument;
                BillingResult value = (BillingResult) extra;

                // This runs before the response check, so the purchase's entries leave the
                // client's purchases on both success and failure.
                listener.client.purchases.removeAll(purchase.b());
                // Only responseCode 0 counts as acknowledged. Every other code goes to
                // onAcknowledgeFailed, and no report is sent.
                if (value.responseCode == 0) {
                    BillingManager client = listener.client;
                    VerifyClient verifyClient = client.verifyClient;
                    Context context = client.context;
                    String firebaseId = client.firebaseId;
                    SkuDetails2 skuDetails = client.findSkuDetails(PurchaseUtils.getFirstProductId(purchase));
                    // Fails with NullPointerException when the client has no verifyClient, before
                    // any payload is built.
                    Objects.requireNonNull(verifyClient);
                    // Without SKU details no report is sent, but the purchase list sync and the
                    // listener calls below still run.
                    if (skuDetails == null) {
                        Log.e("SendService", "skuDetails == null");
                    } else {
                        DeviceInfo.packageName = context.getPackageName();
                        DeviceInfo.deviceId = DeviceInfo.resolveDeviceId(context);
                        JSONObject payload = new JSONObject();
                        try {
                            payload.put("orderId", purchase.a());
                            payload.put("productId", skuDetails.productId);
                            // Micros are divided by 1,000,000 as a float, so 4990000 becomes
                            // "4.99". The "revenue" field below uses the same value.
                            payload.put("price", String.valueOf(PurchaseUtils.getPriceMicros(skuDetails) / 1000000f));
                            payload.put("productNum", 1);
                            payload.put("currency", PurchaseUtils.getCurrencyCode(skuDetails));
                            payload.put("ifBuyOut", skuDetails.productType.equals("inapp"));
                            payload.put("purchaseTime", purchase.d());
                            payload.put("purchaseToken", purchase.e());

                            String token = "";
                            try {
                                MessageDigest digest = MessageDigest.getInstance("MD5");
                                digest.update(purchase.a().getBytes());
                                // Signum 1 keeps the hash positive. Leading zero digits are
                                // dropped, so the hex string may be shorter than 32 characters. If
                                // hashing throws, the empty token is sent.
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
                        ContentType contentType = ContentType.parse("application/json");
                        Charset charset = StandardCharsets.UTF_8;
                        // When the parsed type names no charset, "; charset=utf-8" is appended so
                        // the declared charset matches the UTF-8 bytes.
                        if (contentType != null) {
                            charset = contentType.charset(null);
                            if (charset == null) {
                                charset = StandardCharsets.UTF_8;
                                contentType = ContentType.parse(contentType + "; charset=utf-8");
                            }
                        }
                        HttpBody body = HttpBody.create(contentType, bodyStr.getBytes(charset));
                        verifyClient.api.reportPurchase(body).enqueue(new ReportCallback(verifyClient));
                    }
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
            // Covers every kind other than 0. Here target is the ForwardingCallback, argument the
            // Callback, and extra the Throwable passed to onFailure.
            default: {
                CallbackExecutorFactory.ExecutorCall.ForwardingCallback forwardingCallback =
                        (CallbackExecutorFactory.ExecutorCall.ForwardingCallback) this.target;
                ((Callback) this.argument).onFailure(forwardingCallback.outer, (Throwable) this.extra);
            }
        }
    }
}
