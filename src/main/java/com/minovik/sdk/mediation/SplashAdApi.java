/*
 * Adapter-side splash contract. show also takes the ViewGroup the splash can be placed in, and
 * load receives the server data map for the instance key.
 */
package com.minovik.sdk.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

/**
 * The calls an ad instance makes on a network adapter for this format.
 */
public interface SplashAdApi {
    void loadSplashAd(Activity activity, String instanceKey, Map<String, Object> serverData, SplashAdCallback callback);

    boolean isSplashAdAvailable(String key);

    void showSplashAd(Activity activity, String key, ViewGroup viewGroup, SplashAdCallback callback);

    void destroySplashAd(String key);

    void initSplashAd(Activity activity, Map<String, Object> map, SplashAdCallback callback);

    void setSplashExtraParameter(String key, String value);
}
