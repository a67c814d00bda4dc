package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the Play Billing stand-in, not of the real library: the "store" behind the stand-in
 * BillingClient. It owns nothing until a test calls {@link #buy(String)}, which completes an open
 * purchase the way the store would (the connected clients hear onPurchasesUpdated with OK) and
 * keeps the purchase, unacknowledged, for later purchase queries. {@link #clear()} forgets all.
 */
public final class StandInStore {
    static final List<BillingClient> clients = Collections.synchronizedList(new ArrayList<>());
    private static final List<JSONObject> purchases = new ArrayList<>();
    private static final Map<String, String> types = new HashMap<>();
    /** The product of the purchase screen the app opened last (null before any). */
    public static volatile String opened;

    private StandInStore() {
    }

    /** A test's purchase of productId, of the type the app last asked details for (in-app if none). */
    public static synchronized void buy(String productId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", "GPA.0000-0000-0000-" + (10000 + purchases.size()));
            json.put("packageName", "quote.motivation.affirm");
            json.put("productIds", new JSONArray().put(productId));
            json.put("purchaseTime", System.currentTimeMillis());
            // Purchase reads any state but 4 as PURCHASED, so a purchase made here is never
            // pending.
            json.put("purchaseState", 0);
            json.put("purchaseToken", "token-" + productId + "-" + purchases.size());
            json.put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        purchases.add(json);
        Purchase purchase = toPurchase(json);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BillingClient client : new ArrayList<>(clients)) client.deliverPurchase(purchase);
        });
    }

    public static synchronized void clear() {
        purchases.clear();
        clients.clear();
        opened = null;
    }

    static synchronized List<Purchase> owned(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (JSONObject json : purchases) {
            // A purchase's type is the one last passed to details for its product, or in-app when
            // there was none; in the real store a product's type is fixed.
            if (typeOf(json.optJSONArray("productIds").optString(0)).equals(productType)) list.add(toPurchase(json));
        }
        return list;
    }

    static synchronized boolean acknowledge(String token) {
        for (JSONObject json : purchases) {
            if (token.equals(json.optString("purchaseToken"))) {
                try {
                    json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    /** Placeholder prices: 9.99 USD for an in-app product, 1.99 USD a week for a subscription. */
    static synchronized ProductDetails details(String productId, String productType) {
        types.put(productId, productType);
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            List<ProductDetails.PricingPhase> phases = new ArrayList<>();
            phases.add(new ProductDetails.PricingPhase("$1.99", 1990000L, "USD"));
            List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
            offers.add(new ProductDetails.SubscriptionOfferDetails("offer-" + productId,
                    new ProductDetails.PricingPhases(phases)));
            return new ProductDetails(productId, productType, offers, null);
        }
        return new ProductDetails(productId, productType, null,
                new ProductDetails.OneTimePurchaseOfferDetails("$9.99", 9990000L, "USD", "offer-" + productId));
    }

    private static String typeOf(String productId) {
        String type = types.get(productId);
        return type != null ? type : BillingClient.ProductType.INAPP;
    }

    private static Purchase toPurchase(JSONObject json) {
        try {
            return new Purchase(json.toString(), "stand-in");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
