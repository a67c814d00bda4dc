/*
 * App-side banner events: load success or failure per placement, then an impression; each success
 * carries the MinovikAd.
 */
package com.minovik.sdk.ad.banner;

import com.minovik.sdk.MinovikAd;
import com.minovik.sdk.ad.AbstractAdListener;
import com.minovik.sdk.utils.MinovikError;

public interface BannerAdListener extends AbstractAdListener {
    void onBannerAdLoaded(MinovikAd minovikAd);

    void onBannerAdLoadFailed(String placementId, MinovikError error);

    void onBannerAdImpression(MinovikAd minovikAd);
}
