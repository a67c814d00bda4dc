/*
 * Receives one ad network adapter's rewarded-interstitial callbacks for a single instance, updates
 * mediationState and passes events on to the owning listener. showAd starts adapter
 * initialisation, and its success calls loadWithPool. A load success marks the instance AVAILABLE
 * and adds it to the pool, where the manager later shows it. Each handled show-phase callback
 * resets the state to INITIATED. The listener methods are matched to events as the code maps them,
 * not by their names: reward goes to onLoaded, show success to onClosed, show failure to
 * onLoadFailed and close to onShown.
 */
package app.rewarded;

import android.app.Activity;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.CustomAdsAdapter;
import com.minovik.sdk.mediation.RewardedInterstitialCallback;
import com.minovik.sdk.utils.AdLog;

public class RewardedInterstitialInstance extends AdInstance implements RewardedInterstitialCallback {

    @Override
    public void onRewardedInterstitialInitSuccess() {
        mediationState = MediationState.INITIATED;
        this.loadWithPool(this);
    }

    @Override
    public void onRewardedInterstitialInitFailed(AdapterError error) {
        AdLog.LogD("Minovik RvInterstitialInstance", (" onRewardedInterstitialInitFailed: ") + (mediationType) + ", error " + error);
        mediationState = MediationState.INIT_FAILED;
        synchronized(((AbstractBidAds) listener)) {
        }
        // Init failure is reported through the same load-failed path as a load error.
        onAdLoadFailed(this, error);
    }

    @Override
    public void onRewardedInterstitialLoadFailed(AdapterError error) {
        AdLog.LogD("Minovik RvInterstitialInstance", (" onRewardedInterstitialLoadFailed: ") + (mediationType) + ", error " + error);
        // Failures report latency code 0; the successes below report 2 for a bid and 1 otherwise.
        reportLatency("RewardedInterstitial", 0);
        mediationState = MediationState.LOAD_FAILED;
        onAdLoadFailed(this, error);
    }

    @Override
    public void onRewardedInterstitialLoadSuccess(double bidPrice, boolean isBid, String mediationName) {
        AdLog.LogD("Minovik RvInterstitialInstance", (" onRewardedInterstitialLoadSuccess: ") + (mediationType) + (", price = ") + (bidPrice));
        this.mediationName = mediationName;
        this.isBidding = isBid;
        // Only non-bidding loads refresh the expiry time.
        if (!isBid) {
            refreshExpireTime();
        }
        reportLatency("RewardedInterstitial", isBid ? 2 : 1);
        // A price of zero or below keeps the stored bidPrice, e.g. 0.0 leaves an earlier 1.5 in
        // place.
        if (bidPrice > 0) {
            this.bidPrice = bidPrice;
        }

        mediationState = MediationState.AVAILABLE;
        addToPool(this);
    }

    /**
     * Same as the priced overload, but bidPrice is left unchanged.
     */
    @Override
    public void onRewardedInterstitialLoadSuccess(boolean isBid, String mediationName) {
        AdLog.LogD("Minovik RvInterstitialInstance", (" onRewardedInterstitialLoadSuccess: ") + (mediationType));
        this.mediationName = mediationName;
        this.isBidding = isBid;
        if (!isBid) {
            refreshExpireTime();
        }
        reportLatency("RewardedInterstitial", isBid ? 2 : 1);
        mediationState = MediationState.AVAILABLE;
        addToPool(this);
    }

    @Override
    public void destroy(String channel) {
        if (adapter != null) {
            adapter.destroyRewardedInterstitial(unitId);
        }
        mediationState = MediationState.INITIATED;
    }

    @Override
    public void showAdWithPlacement(Activity activity, String placement) {
        // loadAd drives this callback: onLoadSuccess asks the adapter to load this unit with this
        // instance as callback, and onAvailable reports a bid success with the stored price and
        // name.
        loadAd(activity, placement, new AdLoadCallback() {
            @Override
            public boolean shouldSkipLoad() {
                return false;
            }

            @Override
            public void onLoadSuccess() {
                adapter.loadRewardedInterstitial(activity, unitId, buildParams(), RewardedInterstitialInstance.this);
            }

            @Override
            public void onAvailable() {
                onRewardedInterstitialLoadSuccess(bidPrice, true, mediationName);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        CustomAdsAdapter adapter = this.adapter;
        if (adapter == null) {
            AdLog.LogD("Minovik RvInterstitialInstance", " initAd failed: mAdapter is null");
            return;
        }

        // Starts adapter initialisation, not display; success arrives in
        // onRewardedInterstitialInitSuccess, which loads into the pool.
        adapter.initRewardedInterstitial(activity, buildParams(), this);
    }

    @Override
    public void onRewardedInterstitialAdStarted() {
    }

    @Override
    public void onRewardedInterstitialAdRewarded() {
        AdLog.LogD("Minovik RvInterstitialInstance", " onRewardedInterstitialAdRewarded.");
        mediationState = MediationState.INITIATED;
        listener.onLoaded(this);
    }

    @Override
    public void onRewardedInterstitialAdShowSuccess() {
        AdLog.LogD("Minovik RvInterstitialInstance", (" onRewardedInterstitialAdShowSuccess: ") + (mediationType));
        mediationState = MediationState.INITIATED;
        listener.onClosed(this);
    }

    @Override
    public void onRewardedInterstitialAdShowFailed(AdapterError error) {
        AdLog.LogD("Minovik RvInterstitialInstance", (" onRewardedInterstitialAdShowFailed: ") + (error.toString()));
        mediationState = MediationState.INITIATED;
        listener.onLoadFailed(this, error);
    }

    @Override
    public void onRewardedInterstitialAdClicked() {

    }

    @Override
    public void onRewardedInterstitialAdClosed() {
        AdLog.LogD("Minovik RvInterstitialInstance", ("onRewardedInterstitialAdClosed: ") + (mediationType));
        mediationState = MediationState.INITIATED;
        // Close goes to onShown, where the manager reports the ad hidden and schedules a reload.
        listener.onShown(this);
    }

    @Override
    public void onRewardedInterstitialAdEnded() {

    }
}
