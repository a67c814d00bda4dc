/*
 * Adapter-side native contract: init, load by key, destroy, extras, and registering the app's
 * NativeAdView so the ad can bind to it. Destroy and register each have an overload that takes the
 * AdnAdInfo from the load callback.
 */
package com.minovik.sdk.mediation;

import android.app.Activity;

import com.minovik.sdk.ad.nativead.NativeAdView;

import java.util.Map;

/**
 * The calls an ad instance makes on a network adapter for this format.
 */
public interface NativeAdApi {
    void loadNativeAd(Activity activity, String key, Map<String, Object> extras, NativeAdCallback callback);

    void destroyNativeAd(String key);

    void destroyNativeAd(String key, AdnAdInfo adnAdInfo);

    void registerNativeAdView(String key, NativeAdView view, NativeAdCallback callback);

    void registerNativeAdView(String key, NativeAdView adView, AdnAdInfo adnAdInfo, NativeAdCallback callback);

    void setNativeExtraParameter(String key, String value);

    void initNativeAd(Activity activity, Map<String, Object> map, NativeAdCallback callback);
}
