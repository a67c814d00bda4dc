/*
 * Single-method callback handing over the MinovikAd whose impression was paid.
 */
package com.minovik.sdk;

/**
 * Told once per impression, with the ad that earned it.
 */
public interface MinovikAdRevenueListener {
    void onAdRevenuePaid(MinovikAd minovikAd);
}
