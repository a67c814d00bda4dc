/*
 * Connects a mediation adapter's rewarded-video callbacks to the shared ad-instance machinery.
 * Each callback sets mediationState, then hands the instance to the pool or to the owning manager
 * held in listener. The load path runs from showAd through adapter.initRewardedVideo to
 * onRewardedVideoInitSuccess, which calls loadWithPool. showAdWithPlacement's callback either
 * replays a stored bidding result or asks the adapter to load. A load success marks the instance
 * AVAILABLE and adds it to the pool, while reward, display, display-failure and close callbacks
 * put it back to INITIATED.
 */
package app.reward;

import android.app.Activity;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.RewardedVideoCallback;
import com.minovik.sdk.utils.AdLog;

public class RewardedVideoInstance extends AdInstance implements RewardedVideoCallback {

    @Override
    public void onRewardedVideoInitSuccess() {
        // The state is set before loadWithPool, so the load request starts from an initiated
        // instance.
        mediationState = MediationState.INITIATED;
        loadWithPool(this);
    }

    @Override
    public void onRewardedVideoInitFailed(AdapterError error) {
        AdLog.LogD("Minovik RvInstance", "RvInstance onRewardedVideoInitFailed: " + mediationType + ", error " + error);
        // An init failure is sent down the same onAdLoadFailed path as a load failure, but its
        // state is INIT_FAILED instead of LOAD_FAILED.
        mediationState = MediationState.INIT_FAILED;
        // Takes the owning manager's lock, then reports the failure as a failed load
        synchronized ((AbstractBidAds<?>) listener) {}
        onAdLoadFailed(this, error);
    }

    @Override
    public void onRewardedVideoLoadSuccess(boolean isBidding, String adNetworkName) {
        AdLog.LogD("Minovik RvInstance", "RvInstance onRewardedVideoLoadSuccess: " + mediationType);
        mediationName = adNetworkName;
        isBidding = isBidding;
        // Bidding fills keep their current expiry and report latency code 2, and other fills
        // refresh the expiry and report code 1. Load failures report code 0.
        if (isBidding) {
            reportLatency("Rewarded", 2);
        } else {
            refreshExpireTime();
            reportLatency("Rewarded", 1);
        }
        // AVAILABLE must be set before addToPool so the pooled instance is already marked loaded.
        mediationState = MediationState.AVAILABLE;
        addToPool(this);
    }

    @Override
    public void onRewardedVideoLoadSuccess(double bidPrice, boolean isBidding, String adNetworkName) {
        AdLog.LogD("Minovik RvInstance", "RvInstance onRewardedVideoLoadSuccess: " + mediationType + ", price = " + bidPrice);
        mediationName = adNetworkName;
        isBidding = isBidding;
        if (isBidding) {
            reportLatency("Rewarded", 2);
        } else {
            refreshExpireTime();
            reportLatency("Rewarded", 1);
        }
        // Only a positive price overwrites the stored bidPrice. For example, a callback with 0.0
        // leaves an earlier 1.5 in place.
        if (bidPrice > 0) {
            this.bidPrice = bidPrice;
        }
        mediationState = MediationState.AVAILABLE;
        addToPool(this);
    }

    @Override
    public void onRewardedVideoAdStarted() {

    }

    @Override
    public void onRewardedVideoAdEnded() {

    }

    @Override
    public void onRewardedVideoAdRewarded() {
        AdLog.LogD("Minovik RvInstance", "RvInstance onRewardedVideoAdRewarded.");
        // Once a show has begun, the instance is no longer AVAILABLE and has to be loaded again.
        mediationState = MediationState.INITIATED;
        listener.onUserRewarded(this);
    }

    @Override
    public void onRewardedVideoAdShowSuccess() {
        AdLog.LogD("Minovik RvInstance", "RvInstance onRewardedVideoAdShowSuccess: " + mediationType);
        mediationState = MediationState.INITIATED;
        listener.onAdDisplayed(this);
    }

    @Override
    public void onRewardedVideoAdShowFailed(AdapterError error) {
        AdLog.LogD("Minovik RvInstance", "RvInstance onRewardedVideoAdShowFailed: " + error.toString());
        mediationState = MediationState.INITIATED;
        listener.onAdDisplayFailed(this, error);
    }

    @Override
    public void onRewardedVideoLoadFailed(AdapterError error) {
        AdLog.LogD("Minovik RvInstance", "RvInstance onRewardedVideoLoadFailed: " + mediationType + ", error " + error);
        reportLatency("Rewarded", 0);
        mediationState = MediationState.LOAD_FAILED;
        onAdLoadFailed(this, error);
    }

    @Override
    public void onRewardedVideoAdClicked() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        AdLog.LogD("Minovik RvInstance", "onRewardedVideoAdClosed: " + mediationType);
        mediationState = MediationState.INITIATED;
        listener.onAdClosed(this);
    }

    @Override
    public void showAd(Activity activity) {
        // Without an adapter this only logs, so no init callback fires and the state stays as it
        // was.
        if (adapter == null) {
            AdLog.LogD("Minovik RvInstance", "RvInstance initAd failed: mAdapter is null");
        } else {
            adapter.initRewardedVideo(activity, buildParams(), this);
        }
    }

    @Override
    public void destroy(String unID) {
        if (adapter != null) {
            adapter.destroyRewardedVideo(unitId);
        }
        // The state returns to INITIATED even when there is no adapter to destroy.
        mediationState = MediationState.INITIATED;
    }

    @Override
    public void showAdWithPlacement(Activity activity, String placement) {
        // loadAd drives one of two outcomes through this callback, and shouldSkipLoad always
        // returns false. onAvailable replays a success from the stored bid, while onLoadSuccess
        // requests a fresh adapter load with this instance as the callback target.
        loadAd(activity, placement, new AdLoadCallback() {
            @Override
            public boolean shouldSkipLoad() {
                return false;
            }

            @Override
            public void onAvailable() {
                // Passing true for isBidding means the expiry is not refreshed and latency code 2
                // is reported. The stored bidPrice is reused only if it is positive.
                onRewardedVideoLoadSuccess(bidPrice, true, mediationName);
            }

            @Override
            public void onLoadSuccess() {
                adapter.loadRewardedVideo(activity, unitId, buildParams(), RewardedVideoInstance.this);
            }
        });
    }
}
