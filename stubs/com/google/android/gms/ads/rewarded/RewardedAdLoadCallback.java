package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Google Mobile Ads stand-in (see com.google.android.gms.ads.StandIn). */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
