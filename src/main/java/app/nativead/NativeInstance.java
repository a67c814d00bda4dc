/*
 * Wraps one ad network's native ad for the bid-ad manager and moves it through its states via
 * adapter callbacks. showAd asks the adapter to initialise. Init success starts loading through
 * loadWithPool, and each load success records the network name, bidding flag, price and ad data
 * before adding the instance to the pool. Failures set a failed state and go through
 * onAdLoadFailed. destroy releases the ad and returns the state to INITIATED so the instance can
 * load again.
 */
package app.nativead;

import android.app.Activity;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.AdnAdInfo;
import com.minovik.sdk.mediation.NativeAdCallback;
import com.minovik.sdk.utils.AdLog;

public class NativeInstance extends AdInstance implements NativeAdCallback {

    /**
     * Ad data from the latest successful load; a later success that passes null keeps the old
     * value, and destroy clears it.
     */
    public AdnAdInfo adInfo;

    @Override
    public void destroy(String placementId) {
        // Without an adapter, destroy leaves both the ad data and the state untouched.
        if (adapter == null) {
            AdLog.LogD("Minovik NaInstance", "NaInstance destroyAd failed: mAdapter is null");
            return;
        }
        adapter.destroyNativeAd(unitId, adInfo);
        // 销毁后的资源清理动作
        if (adInfo != null) {
            adInfo.setAdnNativeAd(null);
            adInfo.setView(null);
            adInfo = null;
        }
        // Resetting to INITIATED rather than a failed state lets the same instance be loaded
        // again.
        mediationState = MediationState.INITIATED;
    }

    @Override
    public void showAd(Activity activity) {
        if (adapter == null) {
            AdLog.LogD("Minovik NaInstance", "NaInstance loadAd failed: mAdapter is null");
            return;
        }
        // The instance itself is the callback, so the result arrives in onNativeAdInitSuccess or
        // onNativeAdInitFailed below.
        adapter.initNativeAd(activity, buildParams(), this);
    }

    @Override
    public void showAdWithPlacement(Activity activity, String placement) {
        loadAd(activity, placement, new AdLoadCallback() {
            @Override
            public void onAvailable() {
                // Cached ad: report it as a loaded bidding ad with the stored price.
                onNativeAdLoadSuccess(adInfo, bidPrice, true, mediationName);
            }

            @Override
            public void onLoadSuccess() {
                // NativeInstance.this passes the outer instance, not this anonymous callback, so
                // load results reach the onNativeAdLoad methods.
                adapter.loadNativeAd(activity, unitId, buildParams(), NativeInstance.this);
            }

            @Override
            public boolean shouldSkipLoad() {
                return true;
            }
        });
    }

    @Override
    public void onNativeAdInitSuccess() {
        mediationState = MediationState.INITIATED;
        // Loading continues through the pool helper once init has succeeded.
        this.loadWithPool(this);
    }

    @Override
    public void onNativeAdInitFailed(AdapterError adapterError) {
        AdLog.LogD("Minovik NaInstance", "NaInstance onNativeAdInitFailed: " + mediationType + " error " + adapterError);
        mediationState = MediationState.INIT_FAILED;
        synchronized ((AbstractBidAds) listener) {

        }
        onAdLoadFailed(this, adapterError);
    }

    @Override
    public void onNativeAdLoadFailed(AdapterError adapterError) {
        AdLog.LogD("Minovik NaInstance", "onNativeAdLoadFailed: " + mediationType + " error " + adapterError);
        // The latency code is 0 for a failed load, 1 for a non-bidding success and 2 for a bidding
        // success.
        reportLatency("Native", 0);
        mediationState = MediationState.LOAD_FAILED;
        onAdLoadFailed(this, adapterError);
    }

    @Override
    public void onNativeAdLoadSuccess(AdnAdInfo inAdInfo, double bid, boolean isBiddingType, String adnName) {
        AdLog.LogD("Minovik NaInstance", "NaInstance onNativeAdLoadSuccess: " + mediationType + " bid = " + bid);
        mediationName = adnName;
        isBidding = isBiddingType;
        if (!isBidding) {
            // Only non-bidding ads get their expiry time refreshed here.
            refreshExpireTime();
        }
        reportLatency("Native", isBidding ? 2 : 1);
        // bidPrice changes only for a positive bid. For example, a bid of 0 after an earlier 1.5
        // keeps 1.5.
        if (bid > 0) {
            bidPrice = bid;
        }
        mediationState = MediationState.AVAILABLE;
        if (inAdInfo != null) {
            adInfo = inAdInfo;
        }
        // Added to the pool only after the state is AVAILABLE and adInfo is set.
        addToPool(this);
    }

    @Override
    public void onNativeAdLoadSuccess(AdnAdInfo inAdInfo, boolean isBiddingType, String adnName) {
        AdLog.LogD("Minovik NaInstance", "NaInstance onNativeAdLoadSuccess: " + mediationType);
        mediationName = adnName;
        isBidding = isBiddingType;
        if (!isBidding) {
            refreshExpireTime();
        }
        reportLatency("Native", isBidding ? 2 : 1);

        mediationState = MediationState.AVAILABLE;
        if (inAdInfo != null) {
            adInfo = inAdInfo;
        }
        addToPool(this);
    }

    @Override
    public void onNativeAdImpression() {
        AdLog.LogD("Minovik NaInstance", "onNativeAdImpression: " + mediationType);
        // Impressions go to the listener, where the manager reports revenue; clicks below are only
        // logged.
        listener.onAdImpression(this);
    }

    @Override
    public void onNativeAdAdClicked() {
        AdLog.LogD("Minovik NaInstance", "onNativeAdAdClicked: " + mediationType);
    }
}
