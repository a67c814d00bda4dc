/*
 * Events for one rewarded video: init and load results, with load success offered with or without
 * a bid price. Then come the show outcome and started, ended, rewarded, clicked and closed.
 */
package com.minovik.sdk.mediation;

/**
 * What a network adapter reports to an ad instance.
 */
public interface RewardedVideoCallback {
    void onRewardedVideoInitSuccess();

    void onRewardedVideoInitFailed(AdapterError error);

    void onRewardedVideoLoadSuccess(boolean isBidding, String adNetworkName);

    void onRewardedVideoLoadSuccess(double bidPrice, boolean isBidding, String adNetworkName);

    void onRewardedVideoLoadFailed(AdapterError error);

    void onRewardedVideoAdShowSuccess();

    void onRewardedVideoAdShowFailed(AdapterError error);

    void onRewardedVideoAdStarted();

    void onRewardedVideoAdEnded();

    void onRewardedVideoAdRewarded();

    void onRewardedVideoAdClicked();

    void onRewardedVideoAdClosed();
}
