package com.google.android.gms.ads;

/** Google Mobile Ads stand-in (see StandIn): the error of a failed load. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
