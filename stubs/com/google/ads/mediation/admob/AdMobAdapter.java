package com.google.ads.mediation.admob;

/**
 * Google Mobile Ads stand-in (see com.google.android.gms.ads.StandIn): the AdMob adapter class,
 * used only as the key of a request's network extras.
 */
public final class AdMobAdapter {
}
