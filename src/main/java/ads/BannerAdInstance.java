/*
 * Wraps one mediation adapter's banner ad and turns its callbacks into state changes for the
 * shared logic in AdInstance. showAd only asks the adapter to initialize; init success sets
 * INITIATED and moves on to loadWithPool, while an init or load failure sets a failure state and
 * calls onAdLoadFailed. A load success records the network name, bidding flag, price and view,
 * reports latency once, sets AVAILABLE and adds the instance to the pool. Impressions reach the
 * listener through onClosed, which BannerManager uses to report the impression and revenue.
 */
package ads;

import android.app.Activity;
import android.view.View;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.BannerAdCallback;
import com.minovik.sdk.utils.AdLog;

public class BannerAdInstance extends AdInstance implements BannerAdCallback {

    /**
     * Holds the adapter's banner View as an Object. Only a non-null view on load success replaces
     * it, destroy clears it, and onAvailable casts it back to View when it replays a success.
     */
    public Object bannerView;

    @Override
    public void showAd(Activity activity) {
        // A missing adapter only logs, and no failure callback is sent, so the listener is never
        // told.
        if (adapter == null) {
            AdLog.LogD("Minovik BnInnstance", "BnInnstance initAd failed : mAdapter is null");
            return;
        }
        adapter.initBannerAd(activity, buildParams(), this);
    }

    @Override
    public void onBannerAdAdClicked() {

    }

    @Override
    public void onBannerAdImpression() {
        AdLog.LogD("Minovik BnInnstance", "BnInnstance onBannerAdImpression: " + mediationType);
        listener.onClosed(this);

    }

    @Override
    public void onBannerAdInitFailed(AdapterError error) {
        AdLog.LogD("Minovik BnInnstance", "BnInnstance onBannerAdInitFailed: " + mediationType + " error " + error);
        mediationState = MediationState.INIT_FAILED;
        // Takes the manager's lock, then reports the failure as a failed load
        synchronized ((AbstractBidAds) listener) {}
        onAdLoadFailed(this, error);
    }

    @Override
    public void onBannerAdInitSuccess() {
        mediationState = MediationState.INITIATED;
        loadWithPool(this);
    }

    @Override
    public void onBannerAdLoadFailed(AdapterError error) {
        AdLog.LogD("Minovik BnInnstance", "BnInnstance onBannerAdLoadFailed: " + mediationType + " error " + error);
        // Latency code 0 marks a failed load; 1 is a plain success and 2 a isBidding success.
        reportLatency("Banner", 0);
        mediationState = MediationState.LOAD_FAILED;
        onAdLoadFailed(this, error);
    }

    @Override
    public void onBannerAdLoadSuccess(View view, double price, boolean isBidding, String mediationName) {
        AdLog.LogD("Minovik BnInnstance", "BnInnstance onBannerAdLoadSuccess: " + mediationType + ", price: " + price);
        this.mediationName = mediationName;
        this.isBidding = isBidding;
        // Only non-bidding results refresh the expiry time.
        if (!isBidding) {
            refreshExpireTime();
        }
        // Zeroing loadStartTime stops a later success, such as the onAvailable replay, from
        // reporting latency again unless a new start time is set.
        if (loadStartTime > 0) {
            reportLatency("Banner", isBidding ? 2 : 1);
            loadStartTime = 0;
        }
        mediationState = MediationState.AVAILABLE;
        // A price of zero or less keeps the earlier bidPrice, so a network that reports 0.0 never
        // wipes a stored bid.
        if (price > 0) {
            this.bidPrice = price;
        }
        if (view != null) {
            this.bannerView = view;
        }
        addToPool(this);
    }

    @Override
    public void onBannerAdLoadSuccess(View view, boolean isBidding, String mediationName) {
        AdLog.LogD("Minovik BnInnstance", "BnInnstance onBannerAdLoadSuccess: " + mediationType);
        this.mediationName = mediationName;
        this.isBidding = isBidding;
        if (!isBidding) {
            refreshExpireTime();
        }
        if (loadStartTime > 0) {
            reportLatency("Banner", isBidding ? 2 : 1);
            loadStartTime = 0;
        }
        mediationState = MediationState.AVAILABLE;
        if (view != null) {
            this.bannerView = view;
        }
        addToPool(this);
    }

    public void setAutoUpdate(Activity activity, boolean autoUpdate) {
        if (adapter != null) {
            adapter.setAutoUpdate(activity, unitId, autoUpdate);
        }
    }

    @Override
    public void destroy(String placement) {
        if (this.adapter == null) {
            AdLog.LogD("Minovik BnInnstance", "BnInnstance destroyAd failed: mAdapter is null");
        } else {
            this.adapter.destroyBannerAd(this.unitId);
            this.bannerView = null;
            // The state goes back to the one init success sets, so the adapter counts as
            // initialized but holds no ad.
            mediationState = MediationState.INITIATED;
        }
    }

    @Override
    public void showAdWithPlacement(final Activity activity, final String placement) {
        // The three hooks go to loadAd from AdInstance; onLoadSuccess starts a fresh adapter load
        // and onAvailable reuses the cached result.
        loadAd(activity, placement, new AdLoadCallback() {
            @Override
            public boolean shouldSkipLoad() {
                return true;
            }

            @Override
            public void onLoadSuccess() {
                // The result comes back through this instance's onBannerAdLoadSuccess or
                // onBannerAdLoadFailed.
                adapter.loadBannerAd(activity, unitId, buildParams(), BannerAdInstance.this);
            }

            @Override
            public void onAvailable() {
                // Replays a success with the cached view and price, marked as isBidding so the
                // expiry time is not refreshed.
                onBannerAdLoadSuccess((View) bannerView, bidPrice, true, mediationName);
            }
        });
    }

}
