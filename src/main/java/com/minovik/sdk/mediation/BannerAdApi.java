/*
 * Adapter-side banner contract: init with a config map, then load, availability check, destroy,
 * auto-update and extra parameters. Each call after init is addressed by a key string.
 */
package com.minovik.sdk.mediation;

import android.app.Activity;

import java.util.Map;

/**
 * The calls an ad instance makes on a network adapter for this format.
 */
public interface BannerAdApi {
    void loadBannerAd(Activity activity, String key, Map<String, Object> extras, BannerAdCallback callback);

    boolean isBannerAdAvailable(String key);

    void destroyBannerAd(String key);

    void initBannerAd(Activity activity, Map<String, Object> map, BannerAdCallback callback);

    void setAutoUpdate(Activity activity, String key, boolean autoUpdate);

    void setBannerExtraParameter(String key, String value);
}
