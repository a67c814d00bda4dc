package com.google.android.gms.ads.rewarded;

/** Google Mobile Ads stand-in (see com.google.android.gms.ads.StandIn). */
public interface RewardItem {
    int getAmount();

    String getType();
}
