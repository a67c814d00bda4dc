/*
 * Load success has two overloads, with and without a bid price; both hand back the banner View,
 * the bid flag and the mediation name.
 */
package com.minovik.sdk.mediation;

import android.view.View;

/**
 * What a network adapter reports to an ad instance.
 */
public interface BannerAdCallback {
    void onBannerAdInitSuccess();

    void onBannerAdInitFailed(AdapterError error);

    void onBannerAdLoadSuccess(View view, boolean isBid, String mediationName);

    void onBannerAdLoadSuccess(View view, double bidPrice, boolean isBid, String mediationName);

    void onBannerAdLoadFailed(AdapterError error);

    void onBannerAdImpression();

    void onBannerAdAdClicked();
}
