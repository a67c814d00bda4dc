/*
 * Adapter-side rewarded interstitial contract: init, load, availability check, show and destroy,
 * each by key. Unlike the other formats, it has no extra-parameter setter.
 */
package com.minovik.sdk.mediation;

import android.app.Activity;

import java.util.Map;

/**
 * The calls an ad instance makes on a network adapter for this format.
 */
public interface RewardedInterstitialApi {
    void loadRewardedInterstitial(Activity activity, String key, Map<String, Object> extras, RewardedInterstitialCallback callback);

    boolean isRewardedInterstitialAvailable(String key);

    void showRewardedInterstitial(Activity activity, String key, RewardedInterstitialCallback callback);

    void destroyRewardedInterstitial(String key);

    void initRewardedInterstitial(Activity activity, Map<String, Object> map, RewardedInterstitialCallback callback);
}
