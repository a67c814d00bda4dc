package com.google.android.gms.ads.initialization;

/** Google Mobile Ads stand-in (see com.google.android.gms.ads.StandIn). */
public interface InitializationStatus {
}
