/*
 * Load success carries the AdnAdInfo, with or without a bid price. Init, failure, impression and
 * click complete the events.
 */
package com.minovik.sdk.mediation;

/**
 * What a network adapter reports to an ad instance.
 */
public interface NativeAdCallback {
    void onNativeAdInitSuccess();

    void onNativeAdInitFailed(AdapterError error);

    void onNativeAdLoadSuccess(AdnAdInfo info, boolean isBid, String mediationName);

    void onNativeAdLoadSuccess(AdnAdInfo info, double bidPrice, boolean isBid, String mediationName);

    void onNativeAdLoadFailed(AdapterError error);

    void onNativeAdImpression();

    void onNativeAdAdClicked();
}
