/*
 * Reports init, load (with or without a bid price), show outcome, click and close for one
 * interstitial instance.
 */
package com.minovik.sdk.mediation;

/**
 * What a network adapter reports to an ad instance.
 */
public interface InterstitialAdCallback {
    void onInterstitialAdInitSuccess();

    void onInterstitialAdInitFailed(AdapterError error);

    void onInterstitialAdLoadSuccess(boolean isBid, String mediationName);

    void onInterstitialAdLoadSuccess(double bidPrice, boolean isBid, String mediationName);

    void onInterstitialAdLoadFailed(AdapterError error);

    void onInterstitialAdShowSuccess();

    void onInterstitialAdShowFailed(AdapterError error);

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();
}
