/*
 * Mutable record for one AdMob native load. Its NativeAdView is AdMob's own class, not the SDK
 * layout of the same name, so the two must not be confused when editing imports.
 */
package com.minovik.sdk.mobileads;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * One AdMob native load: its loader, the ad it delivered and the AdMob view it is bound to.
 */
class AdMobNativeAdsConfig {
    private AdLoader adLoader;
    private NativeAd adMobNativeAd;
    private NativeAdView unifiedNativeAdView;

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    public NativeAd getAdMobNativeAd() {
        return adMobNativeAd;
    }

    public void setAdMobNativeAd(NativeAd adMobNativeAd) {
        this.adMobNativeAd = adMobNativeAd;
    }

    public NativeAdView getUnifiedNativeAdView() {
        return unifiedNativeAdView;
    }

    public void setUnifiedNativeAdView(NativeAdView unifiedNativeAdView) {
        this.unifiedNativeAdView = unifiedNativeAdView;
    }
}
