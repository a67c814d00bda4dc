package com.minovik.sdk.ad.nativead;

/**
 * Texts of a native ad as the app reads them.
 */
public class NativeAdInfo {
}
