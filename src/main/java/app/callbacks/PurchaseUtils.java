/*
 * Reads an offer token, a price in micros, a currency code and a formatted price out of
 * ProductDetails, and every getter picks its source the same way. For the "subs" type only the
 * first subscription offer is examined, and within it the first pricing phase with a positive
 * micros price, so free phases are passed over; any other type reads the one-time offer. When
 * nothing qualifies, the getter returns "" or 0. getFirstProductId separately returns a purchase's
 * first product id.
 */
package app.callbacks;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseUtils {

    /**
     * Example: a first offer with phases of 0 and 4990000 micros yields that offer's token; if
     * every phase is free, "" is returned even though an offer exists.
     */
    public static String getOfferToken(ProductDetails skuDetails) {
        // Any type other than "subs" takes the one-time branch.
        if (skuDetails.getProductType().equals("subs")) {
            List<ProductDetails.SubscriptionOfferDetails> pricingPhaseList = skuDetails.getSubscriptionOfferDetails();
            if (!pricingPhaseList.isEmpty()) {
                List<ProductDetails.PricingPhase> pricingPhases =
                        pricingPhaseList.get(0).getPricingPhases().getPricingPhaseList();
                ProductDetails.PricingPhase finalPricingPhase = firstPricedPhase(pricingPhases);
                if (finalPricingPhase != null) {
                    // The token belongs to the offer that holds the phase.
                    return pricingPhaseList.get(0).getOfferToken();
                }
            }
        } else {
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = skuDetails.getOneTimePurchaseOfferDetails();
            // Null when the product has no one-time offer, which gives "".
            if (oneTimePurchaseOfferDetails != null) {
                return oneTimePurchaseOfferDetails.getOfferToken();
            }
        }
        return "";
    }

    /**
     * Uses getOfferToken's choice of phase; for example, phases of 0 and 2990000 micros give
     * 2990000. A result of 0 means no priced offer was found, and it cannot be told apart from a
     * free one.
     */
    public static long getPriceMicros(ProductDetails skuDetails) {
        if (skuDetails.getProductType().equals("subs")) {
            List<ProductDetails.SubscriptionOfferDetails> pricingPhaseList = skuDetails.getSubscriptionOfferDetails();
            if (!pricingPhaseList.isEmpty()) {
                List<ProductDetails.PricingPhase> pricingPhases =
                        pricingPhaseList.get(0).getPricingPhases().getPricingPhaseList();
                ProductDetails.PricingPhase finalPricingPhase = firstPricedPhase(pricingPhases);
                if (finalPricingPhase != null) {
                    return finalPricingPhase.getPriceAmountMicros();
                }
            }
        } else {
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = skuDetails.getOneTimePurchaseOfferDetails();
            if (oneTimePurchaseOfferDetails != null) {
                return oneTimePurchaseOfferDetails.getPriceAmountMicros();
            }
        }
        return 0;
    }

    /**
     * Reads the currency from the same phase that getPriceMicros uses, so the two values describe
     * one price.
     */
    public static String getCurrencyCode(ProductDetails skuDetails) {
        if (skuDetails.getProductType().equals("subs")) {
            List<ProductDetails.SubscriptionOfferDetails> pricingPhaseList = skuDetails.getSubscriptionOfferDetails();
            if (!pricingPhaseList.isEmpty()) {
                List<ProductDetails.PricingPhase> pricingPhases =
                        pricingPhaseList.get(0).getPricingPhases().getPricingPhaseList();
                ProductDetails.PricingPhase finalPricingPhase = firstPricedPhase(pricingPhases);
                if (finalPricingPhase != null) {
                    return finalPricingPhase.getPriceCurrencyCode();
                }
            }
        } else {
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = skuDetails.getOneTimePurchaseOfferDetails();
            if (oneTimePurchaseOfferDetails != null) {
                return oneTimePurchaseOfferDetails.getPriceCurrencyCode();
            }
        }
        return "";
    }

    /**
     * The store's formatted price, chosen as in getOfferToken; "" when there is none.
     */
    public static String getPrice(ProductDetails skuDetails) {
        if (skuDetails.getProductType().equals("subs")) {
            List<ProductDetails.SubscriptionOfferDetails> offers = skuDetails.getSubscriptionOfferDetails();
            if (!offers.isEmpty()) {
                ProductDetails.PricingPhase phase = firstPricedPhase(offers.get(0).getPricingPhases().getPricingPhaseList());
                if (phase != null) {
                    return phase.getFormattedPrice();
                }
            }
        } else {
            ProductDetails.OneTimePurchaseOfferDetails offer = skuDetails.getOneTimePurchaseOfferDetails();
            if (offer != null) {
                return offer.getFormattedPrice();
            }
        }
        return "";
    }

    /**
     * Returns the first priced phase or null.
     */
    public static ProductDetails.PricingPhase firstPricedPhase(List<ProductDetails.PricingPhase> pricingPhases) {
        // Order matters: the list is scanned from the start and the first phase above 0 micros
        // wins. Phases of 0, 990000 and 4990000 micros return the 990000 one; an empty list, or
        // one holding only free phases, gives null.
        for (ProductDetails.PricingPhase pricingPhase : pricingPhases) {
            if (pricingPhase.getPriceAmountMicros() > 0) {
                return pricingPhase;
            }
        }
        return null;
    }

    public static String getFirstProductId(Purchase purchase) {
        // Throws IndexOutOfBoundsException when getProducts() returns an empty list.
        return purchase.getProducts().get(0);
    }
}
