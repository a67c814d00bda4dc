/*
 * App-side splash events: load, show success or failure, click and dismissal. A countdown tick
 * carries the milliseconds left before the splash ends.
 */
package com.minovik.sdk.ad.splash;

import com.minovik.sdk.MinovikAd;
import com.minovik.sdk.ad.AbstractAdListener;
import com.minovik.sdk.utils.MinovikError;

public interface SplashAdListener extends AbstractAdListener {
    void onSplashAdLoaded(MinovikAd minovikAd);

    void onSplashAdFailed(String placementId, MinovikError error);

    void onSplashAdShowed(MinovikAd minovikAd);

    void onSplashAdShowFailed(MinovikAd minovikAd, MinovikError error);

    void onSplashAdDismissed(MinovikAd minovikAd);

    void onSplashAdClicked(MinovikAd minovikAd);

    void onSplashAdTick(MinovikAd minovikAd, long millisUntilFinished);
}
