/*
 * Full event set for one rewarded interstitial: init and load results, with load success offered
 * with or without a bid price. After that come the show outcome and the playback events started,
 * ended, rewarded, clicked and closed.
 */
package com.minovik.sdk.mediation;

/**
 * What a network adapter reports to an ad instance.
 */
public interface RewardedInterstitialCallback {
    void onRewardedInterstitialInitSuccess();

    void onRewardedInterstitialInitFailed(AdapterError error);

    void onRewardedInterstitialLoadSuccess(boolean isBid, String mediationName);

    void onRewardedInterstitialLoadSuccess(double bidPrice, boolean isBid, String mediationName);

    void onRewardedInterstitialLoadFailed(AdapterError error);

    void onRewardedInterstitialAdShowSuccess();

    void onRewardedInterstitialAdShowFailed(AdapterError error);

    void onRewardedInterstitialAdStarted();

    void onRewardedInterstitialAdEnded();

    void onRewardedInterstitialAdRewarded();

    void onRewardedInterstitialAdClicked();

    void onRewardedInterstitialAdClosed();
}
