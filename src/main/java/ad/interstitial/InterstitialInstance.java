/*
 * Drives one interstitial ad unit through its adapter and turns the adapter callbacks into state
 * and pool updates. showAd starts adapter initialization, and init success marks the instance
 * INITIATED and passes it to loadWithPool. showAdWithPlacement goes through loadAd, whose hooks
 * ask the adapter to load with this object as callback. A load success marks it AVAILABLE and adds
 * it to the pool, while show, close and failure callbacks reset mediationState and notify the
 * listener.
 */
package ad.interstitial;

import android.app.Activity;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.InterstitialAdCallback;
import com.minovik.sdk.utils.AdLog;

// ==================== 插屏广告实例 ====================
public  class InterstitialInstance extends AdInstance implements InterstitialAdCallback {

    @Override
    public void showAdWithPlacement(Activity activity, String placement) {
        // Hooks for loadAd: onLoadSuccess starts the real adapter load for unitId with this as
        // callback, onAvailable replays a load success using the stored bidPrice, and
        // shouldSkipLoad never vetoes.
        loadAd(activity, placement, new AdLoadCallback() {
            @Override
            public void onLoadSuccess() {
                adapter.loadInterstitialAd(activity, unitId, buildParams(), InterstitialInstance.this);
            }

            @Override
            public void onAvailable() {
                onInterstitialAdLoadSuccess(bidPrice, true, mediationName);
            }

            @Override
            public boolean shouldSkipLoad() {
                return false;
            }
        });
    }

    @Override
    public void onInterstitialAdClicked() {
    }

    @Override
    public void onInterstitialAdClosed() {
        AdLog.LogD("Minovik IsInstance", "IsInstance onInterstitialAdClosed");
        // State is reset before the listener is told, so its reaction already sees INITIATED.
        mediationState = AdInstance.MediationState.INITIATED;
        listener.onAdHidden(this);
    }

    @Override
    public void onInterstitialAdInitFailed(AdapterError error) {
        AdLog.LogD("Minovik IsInstance","IsInstance onInterstitialAdInitFailed: "+mediationType+", error "+error);
        mediationState = AdInstance.MediationState.INIT_FAILED;
        // Reports while holding the listener's monitor, cast to AbstractBidAds; a listener of any
        // other type throws ClassCastException here.
        synchronized ((AbstractBidAds) this.listener) {
            onAdLoadFailed(this, error);
        }
    }

    @Override
    public void onInterstitialAdInitSuccess() {
        mediationState = AdInstance.MediationState.INITIATED;
        loadWithPool(this);
    }

    @Override
    public void onInterstitialAdLoadFailed(AdapterError error) {
        AdLog.LogD("Minovik IsInstance", "IsInstance onInterstitialAdLoadFailed: " +mediationType+", error "+error.toString());
        // Latency type 0 marks a failed load, against 1 for non-bid and 2 for bid successes; error
        // must be non-null since toString is called.
        reportLatency("Interstitial", 0);

        mediationState = AdInstance.MediationState.LOAD_FAILED;

        onAdLoadFailed(this, error);
    }

    @Override
    public void onInterstitialAdLoadSuccess(boolean isBid, String mediationName) {
        AdLog.LogD("Minovik IsInstance", "IsInstance onInterstitialAdLoadSuccess: " + mediationType);
        this.mediationName = mediationName;
        this.isBidding = isBid;
        int adType = 1;

        // Only non-bid ads get their expiry refreshed; bid ads are reported as type 2.
        if (!this.isBidding) {
            this.refreshExpireTime();
        } else {
            adType = 2;
        }

        this.reportLatency("Interstitial", adType);

        mediationState = AdInstance.MediationState.AVAILABLE;

        this.addToPool(this);
    }

    @Override
    public void onInterstitialAdLoadSuccess(double bidPrice, boolean isBid, String mediationName) {
        AdLog.LogD("Minovik IsInstance", "IsInstance onInterstitialAdLoadSuccess: " +mediationType+", price = "+bidPrice);
        this.mediationName = mediationName;
        this.isBidding = isBid;
        int adType = 1;

        if (!this.isBidding) {
            this.refreshExpireTime();
        } else {
            adType = 2;
        }
        this.reportLatency("Interstitial", adType);

        // A price of zero or below keeps the earlier bidPrice: a reload reporting 0.0 after 1.5
        // leaves 1.5, which the manager later turns into revenue.
        if (bidPrice > 0) {
            this.bidPrice = bidPrice;
        }
        mediationState = AdInstance.MediationState.AVAILABLE;

        this.addToPool(this);
    }

    @Override
    public void onInterstitialAdShowFailed(AdapterError error) {
        mediationState = AdInstance.MediationState.INITIATED;
        listener.onShowFailed(this,error);
    }

    @Override
    public void onInterstitialAdShowSuccess() {
        mediationState = AdInstance.MediationState.INITIATED;
        listener.onAdDisplayed(this);
    }

    @Override
    public void showAd(Activity activity) {
        // With no adapter only a log is written; otherwise loading follows from
        // onInterstitialAdInitSuccess.
        if (adapter == null) {
            AdLog.LogD("Minovik IsInstance", "IsInstance init failed: mAdapter is null");
            return;
        }
        adapter.initInterstitialAd(activity, buildParams(), this);
    }

    @Override
    public void destroy(String placement) {
        if (adapter != null) {
            adapter.destroyInterstitialAd(unitId);
        }
        mediationState = AdInstance.MediationState.INITIATED;
    }
}
