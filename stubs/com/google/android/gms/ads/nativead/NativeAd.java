package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** Google Mobile Ads stand-in (see com.google.android.gms.ads.StandIn): a placeholder native ad. */
public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;

    /**
     * A public constructor, where the library's class is abstract and only the SDK builds ads.
     */
    public NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /** The placeholder has no icon. */
    public Image getIcon() {
        return null;
    }

    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
