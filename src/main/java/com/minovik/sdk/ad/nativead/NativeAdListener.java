/*
 * App-side native ad events: load success with the MinovikAd, load failure with placement id and
 * error, and impression.
 */
package com.minovik.sdk.ad.nativead;

import com.minovik.sdk.MinovikAd;
import com.minovik.sdk.ad.AbstractAdListener;
import com.minovik.sdk.utils.MinovikError;

public interface NativeAdListener extends AbstractAdListener {
    void onNativeAdLoaded(MinovikAd minovikAd);

    void onNativeAdLoadFailed(String placementId, MinovikError error);

    void onNativeAdImpression(MinovikAd minovikAd);
}
