package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Google Mobile Ads stand-in (see com.google.android.gms.ads.StandIn). */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
