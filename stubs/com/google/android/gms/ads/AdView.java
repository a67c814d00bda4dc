package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Google Mobile Ads stand-in (see StandIn): a banner view that shows nothing. */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads the placeholder banner: loaded and an impression, or a failure while loads fail. */
    public void loadAd(AdRequest adRequest) {
        // Ignores the ad unit, size and request, and adds no child view, so the banner stays
        // blank.
        LoadAdError error = StandIn.nextLoad();
        StandIn.post(() -> {
            if (adListener == null) {
                return;
            }
            if (error != null) {
                adListener.onAdFailedToLoad(error);
            } else {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
