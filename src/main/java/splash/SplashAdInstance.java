/*
 * Splash-ad instance that drives one mediation adapter and reports back to its listener. showAd
 * starts the adapter's init. Init success sets INITIATED and hands the instance to loadWithPool,
 * and load success marks it AVAILABLE and adds it to the pool, while an init or load failure goes
 * through onAdLoadFailed. Show, dismiss and show-failure callbacks go to the listener's onShown,
 * onClosed and onShowFailed, which SplashAdManager overrides and which read bidPrice and
 * mediationName for revenue reporting.
 */
package splash;

import android.app.Activity;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.CustomAdsAdapter;
import com.minovik.sdk.mediation.SplashAdCallback;
import com.minovik.sdk.utils.AdLog;

/**
 * SP实例类
 */
public class SplashAdInstance extends AdInstance implements SplashAdCallback {

    @Override
    public void showAdWithPlacement(Activity activity, String placement) {
        // Runs through AdInstance.loadAd. onLoadSuccess starts an adapter load with this instance
        // as the callback, and onAvailable reports the adView and bidPrice already held as a bid
        // load.
        loadAd(activity, placement, new AdLoadCallback() {
            @Override
            public boolean shouldSkipLoad() {
                return true;
            }

            @Override
            public void onLoadSuccess() {
                adapter.loadSplashAd(activity, unitId, buildParams(), SplashAdInstance.this);
            }

            @Override
            public void onAvailable() {
                // Passes isBid true, so latency is reported with code 2, the expire time is not
                // refreshed, and the instance is added to the pool again.
                onSplashAdLoadSuccess(adView, bidPrice, true, mediationName);
            }
        });
    }

    @Override
    public void destroy(String placement) {
        CustomAdsAdapter adapter = this.adapter;
        if (adapter == null) {
            AdLog.LogD("Minovik SpInstance", "SpInstance destroyAd failed: mAdapter is null");
            return;
        }
        adapter.destroySplashAd(unitId);
        // Returns to INITIATED, the same state onSplashAdInitSuccess sets, rather than to a failed
        // state.
        mediationState = MediationState.INITIATED;
    }

    @Override
    public void showAd(Activity activity) {
        CustomAdsAdapter adapter = this.adapter;
        if (adapter == null) {
            AdLog.LogD("Minovik SpInstance", "SpInstance initAd failed: mAdapter is null");
            return;
        }
        // Only starts adapter init. Loading follows in onSplashAdInitSuccess, and nothing is shown
        // by this call itself.
        adapter.initSplashAd(activity, buildParams(), this);
    }

    @Override
    public void onSplashAdInitSuccess() {
        mediationState = MediationState.INITIATED;
        // Loading is chained to init success, so on this path it never starts on an adapter whose
        // init failed.
        loadWithPool(this);
    }

    @Override
    public void onSplashAdInitFailed(AdapterError adapterError) {
        AdLog.LogD("Minovik SpInstance", "SpInstance onSplashAdInitFailed: "+ mediationType + " error " + adapterError);
        mediationState = MediationState.INIT_FAILED;
        // init failures take the manager's lock, then report the failure to the manager
        synchronized ((AbstractBidAds) listener) {}
        onAdLoadFailed(this, adapterError);
    }

    @Override
    public void onSplashAdLoadSuccess(Object splashView, double bidPrice, boolean isBid, String mediationName) {
        AdLog.LogD("Minovik SpInstance", "SpInstance onSplashAdLoadSuccess: "+ mediationType + ", price: " + bidPrice);
        this.mediationName = mediationName;
        isBidding = isBid;
        if (!isBid) {
            // Only non-bid loads refresh the expire time. The second latency argument is 1 for a
            // non-bid load, 2 for a bid load and 0 for a failed load.
            refreshExpireTime();
            reportLatency("Splash", 1);
        } else {
            reportLatency("Splash", 2);
        }
        // A zero or negative price keeps the earlier value; for example, a bid of 0 after one of
        // 3.2 leaves 3.2.
        if (bidPrice > 0) this.bidPrice = bidPrice;
        // A null view keeps the view from an earlier load.
        if (splashView != null) {
            this.adView = (android.view.View) splashView;
        }
        // Marked AVAILABLE before addToPool, so the instance is already flagged as usable when it
        // is pooled.
        mediationState = MediationState.AVAILABLE;
        addToPool(this);
    }

    @Override
    public void onSplashAdDismissed() {
        AdLog.LogD("Minovik SpInstance", "SpInstance onSplashAdDismissed.");
        // Forwards the dismiss to the listener; SplashAdManager's onClosed schedules a reload
        // three seconds later.
        listener.onClosed(this);
    }

    @Override
    public void onSplashAdShowSuccess() {
        listener.onShown(this);
    }

    @Override
    public void onSplashAdShowFailed(AdapterError adError) {
        AdLog.LogD("Minovik SpInstance", "SpInstance onSplashAdShowFailed: "+ mediationType + " error " + adError);
        listener.onShowFailed(this, adError);
    }

    /**
     * Same steps as the priced overload, but bidPrice and mediationName are left unchanged.
     */
    @Override
    public void onSplashAdLoadSuccess(Object splashView, boolean isBid) {
        AdLog.LogD("Minovik SpInstance", "SpInstance onSplashAdLoadSuccess: "+ mediationType);
        isBidding = isBid;
        if (!isBid) {
            refreshExpireTime();
            reportLatency("Splash", 1);
        } else {
            reportLatency("Splash", 2);
        }
        if (splashView != null) {
            this.adView = (android.view.View) splashView;
        }
        mediationState = MediationState.AVAILABLE;
        addToPool(this);
    }

    @Override
    public void onSplashAdLoadFailed(AdapterError error) {
        AdLog.LogD("Minovik SpInstance", "SpInstance onSplashAdLoadFailed: "+ mediationType + " error " + error);
        // Latency code 0 marks a failed load, and the failure then takes the same onAdLoadFailed
        // path as an init failure.
        reportLatency("Splash", 0);
        mediationState = MediationState.LOAD_FAILED;
        onAdLoadFailed(this, error);
    }

    @Override
    public void onSplashAdTick(long millisUntilFinished) {
        AdLog.LogD("Minovik SpInstance", "SpInstance onSplashAdTick.");
    }

    @Override
    public void onSplashAdAdClicked() {
        AdLog.LogD("Minovik SpInstance", "SpInstance onSplashAdAdClicked.");
    }
}
