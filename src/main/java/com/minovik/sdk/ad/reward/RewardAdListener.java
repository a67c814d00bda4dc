/*
 * Interstitial-style lifecycle of load, display and hidden, plus onUserRewarded, which reports
 * that the reward was earned.
 */
package com.minovik.sdk.ad.reward;

import com.minovik.sdk.MinovikAd;
import com.minovik.sdk.ad.AbstractAdListener;
import com.minovik.sdk.utils.MinovikError;

public interface RewardAdListener extends AbstractAdListener {
    void onAdLoaded(MinovikAd minovikAd);

    void onAdLoadFailed(String placementId, MinovikError error);

    void onAdDisplayed(MinovikAd minovikAd);

    void onAdDisplayFailed(MinovikAd minovikAd, MinovikError error);

    void onAdHidden(MinovikAd minovikAd);

    void onUserRewarded(MinovikAd minovikAd);
}
