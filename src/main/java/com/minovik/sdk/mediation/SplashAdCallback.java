/*
 * Load success passes the splash as a plain Object, which AdMobSplashManager sets to null. Only
 * one overload carries a bid price, and tick reports the countdown.
 */
package com.minovik.sdk.mediation;

/**
 * What a network adapter reports to an ad instance.
 */
public interface SplashAdCallback {
    void onSplashAdInitSuccess();

    void onSplashAdInitFailed(AdapterError error);

    void onSplashAdLoadSuccess(Object splashView, double bidPrice, boolean isBid, String mediationName);

    void onSplashAdLoadSuccess(Object splashView, boolean isBid);

    void onSplashAdLoadFailed(AdapterError error);

    void onSplashAdShowSuccess();

    void onSplashAdShowFailed(AdapterError error);

    void onSplashAdDismissed();

    void onSplashAdTick(long millisUntilFinished);

    void onSplashAdAdClicked();
}
