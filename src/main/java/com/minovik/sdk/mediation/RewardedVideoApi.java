/*
 * Adapter-side rewarded video contract: init, load, availability check, show, destroy and string
 * extras, each addressed by a key.
 */
package com.minovik.sdk.mediation;

import android.app.Activity;

import java.util.Map;

/**
 * The calls an ad instance makes on a network adapter for this format.
 */
public interface RewardedVideoApi {
    void loadRewardedVideo(Activity activity, String key, Map<String, Object> extras, RewardedVideoCallback callback);

    boolean isRewardedVideoAvailable(String key);

    void showRewardedVideo(Activity activity, String key, RewardedVideoCallback callback);

    void destroyRewardedVideo(String key);

    void setRewardedVideoExtraParameter(String key, String value);

    void initRewardedVideo(Activity activity, Map<String, Object> map, RewardedVideoCallback callback);
}
