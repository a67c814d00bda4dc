/*
 * Read-only ad values: eCPM and revenue as doubles, string identifiers, and a keyed lookup with an
 * optional default.
 */
package com.minovik.sdk;

/**
 * An ad as the app sees it in listener callbacks.
 */
public interface MinovikAd {
    double getEcpm();

    double getRevenue();

    String getNetworkName();

    String getPlacement();

    String getCreativeId();

    String getAdUnitId();

    String getNetworkPlacement();

    String getAdValue(String key);

    String getAdValue(String key, String defaultValue);
}
