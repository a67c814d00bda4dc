/*
 * Adapter-side interstitial contract: init, load, availability check, show and destroy by key,
 * plus string extras set per key.
 */
package com.minovik.sdk.mediation;

import android.app.Activity;

import java.util.Map;

/**
 * The calls an ad instance makes on a network adapter for this format.
 */
public interface InterstitialAdApi {
    void loadInterstitialAd(Activity activity, String key, Map<String, Object> extras, InterstitialAdCallback callback);

    boolean isInterstitialAdAvailable(String key);

    void showInterstitialAd(Activity activity, String key, InterstitialAdCallback callback);

    void destroyInterstitialAd(String key);

    void setInterstitialExtraParameter(String key, String value);

    void initInterstitialAd(Activity activity, Map<String, Object> map, InterstitialAdCallback callback);
}
