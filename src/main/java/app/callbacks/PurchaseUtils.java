package app.callbacks;

import app.mediation.SkuDetails2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseUtils {

    /**
     * For "subs" the token comes from the first priced phase of the first subscription offer. Any
     * other type uses the one-time offer. Returns "" when neither yields one.
     */
    public static String getOfferToken(SkuDetails2 skuDetails) {
        if (skuDetails.productType.equals("subs")) {
            List<SkuDetails2.SubscriptionOffer> pricingPhaseList = skuDetails.subscriptionOfferDetails;
            if (!pricingPhaseList.isEmpty()) {
                List<SkuDetails2.PricingPhase> pricingPhases =
                        pricingPhaseList.get(0).pricingPhases.pricingPhaseList;
                SkuDetails2.PricingPhase finalPricingPhase = firstPricedPhase(pricingPhases);
                if (finalPricingPhase != null) {
                    return finalPricingPhase.offerToken;
                }
            }
        } else {
            SkuDetails2.OneTimeOffer oneTimePurchaseOfferDetails = skuDetails.getOneTimeOfferDetails();
            if (oneTimePurchaseOfferDetails != null) {
                return oneTimePurchaseOfferDetails.offerToken;
            }
        }
        return "";
    }

    /**
     * Uses the same selection as getOfferToken. Returns 0 when nothing is priced, so a report
     * built from it shows price "0.0".
     */
    public static long getPriceMicros(SkuDetails2 skuDetails) {
        if (skuDetails.productType.equals("subs")) {
            List<SkuDetails2.SubscriptionOffer> pricingPhaseList = skuDetails.subscriptionOfferDetails;
            if (!pricingPhaseList.isEmpty()) {
                List<SkuDetails2.PricingPhase> pricingPhases =
                        pricingPhaseList.get(0).pricingPhases.pricingPhaseList;
                SkuDetails2.PricingPhase finalPricingPhase = firstPricedPhase(pricingPhases);
                if (finalPricingPhase != null) {
                    return finalPricingPhase.priceMicros;
                }
            }
        } else {
            SkuDetails2.OneTimeOffer oneTimePurchaseOfferDetails = skuDetails.getOneTimeOfferDetails();
            if (oneTimePurchaseOfferDetails != null) {
                return oneTimePurchaseOfferDetails.priceMicros;
            }
        }
        return 0;
    }

    /**
     * Uses the same selection as getOfferToken. Returns "" when no priced phase or offer is found.
     */
    public static String getCurrencyCode(SkuDetails2 skuDetails) {
        if (skuDetails.productType.equals("subs")) {
            List<SkuDetails2.SubscriptionOffer> pricingPhaseList = skuDetails.subscriptionOfferDetails;
            if (!pricingPhaseList.isEmpty()) {
                List<SkuDetails2.PricingPhase> pricingPhases =
                        pricingPhaseList.get(0).pricingPhases.pricingPhaseList;
                SkuDetails2.PricingPhase finalPricingPhase = firstPricedPhase(pricingPhases);
                if (finalPricingPhase != null) {
                    return finalPricingPhase.currencyCode;
                }
            }
        } else {
            SkuDetails2.OneTimeOffer oneTimePurchaseOfferDetails = skuDetails.getOneTimeOfferDetails();
            if (oneTimePurchaseOfferDetails != null) {
                return oneTimePurchaseOfferDetails.currencyCode;
            }
        }
        return "";
    }

    /**
     * Returns the first priced phase or null.
     */
    public static SkuDetails2.PricingPhase firstPricedPhase(List<SkuDetails2.PricingPhase> pricingPhases) {
        for (SkuDetails2.PricingPhase pricingPhase : pricingPhases) {
            if (pricingPhase.priceMicros > 0) {
                return pricingPhase;
            }
        }
        return null;
    }

    public static String getFirstProductId(Purchase purchase) {
        // Throws IndexOutOfBoundsException when b() returns an empty list.
        return purchase.b().get(0);
    }
}
