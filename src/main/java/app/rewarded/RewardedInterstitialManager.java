/*
 * Coordinates rewarded-interstitial instances for one placement and turns instance events into
 * RewardInterstitialAdListener calls, looked up in mapContainer.listeners by placement id. onReset
 * does the display: it enforces the minimum display interval, then takes an instance from the pool
 * and asks its adapter to show it, or calls checkAndLoad when the pool is empty. onClosed records
 * the show time in SpUtils, which canShow and onReset read back to gate the next display, and
 * reports revenue. onLoaded and onLoadFailed without arguments share the notified flag, so only
 * the first of them reaches the listener while it stays true.
 */
package app.rewarded;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;
import ad.manager.IndexedCallback;
import ad.manager.AdWrapper;
import ad.manager.MapContainer;

import app.util3.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovik.sdk.ad.rewardinterstitial.RewardInterstitialAdListener;
import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.CustomAdsAdapter;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.server.Channel;
import com.minovik.sdk.server.Placement;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.AdapterUtils;
import com.minovik.sdk.utils.MinovikError;
import com.minovik.sdk.utils.SpUtils;
import com.minovik.sdk.utils.Utils;

import app.util4.CompatUtils;

import java.math.BigDecimal;
import java.util.List;

public class RewardedInterstitialManager extends AbstractBidAds<RewardedInterstitialInstance> {

    public RewardedInterstitialManager(Placement placement) {
        super(placement);
    }

    @Override
    public void onChannelsReady(List<Channel> channels) {
        // Registers the channels under the rewarded-interstitial callback type; the log then shows
        // how many instances allAds holds.
        addChannels(channels, IndexedCallback.REWARDED_INTERSTITIAL);
        AdLog.LogD("Minovik RvInterstitialManager", (("video ad instance size: ") + (allAds.size())));
    }

    @Override
    public void loadAds() {
        super.loadAds();
    }

    @Override
    public void onLoadFailed(AdInstance adInstance, AdapterError error) {
        // A null error falls back to code -1 and an empty message, and the analytics reason
        // becomes the text null.
        int code = -1;
        String msg = "";
        if (null != error) {
            code = error.getCode();
            msg = error.getMessage();
        }

        MapContainer container = mapContainer;
        AdWrapper wrapper = new AdWrapper(adInstance, 0);
        MinovikError minovikError = new MinovikError(code, msg, 0);
        RewardInterstitialAdListener listener = (RewardInterstitialAdListener) container.listeners.get(wrapper.getPlacement());
        if (listener != null) {
            // Show failures passed on by the instance land here, so the listener hears a display
            // failure.
            listener.onAdDisplayFailed(wrapper, minovikError);
        }
        AppUtils.logEventWithParam(MediationUtil.getContext(), "ad_rewarded_display_failed", "ad_display_failed_reason", (error != null ? error.getMessage() : ("null")));
    }

    @Override
    public void onLoaded(AdInstance adInstance) {
        MapContainer container = mapContainer;
        AdWrapper wrapper = new AdWrapper(adInstance, 0);
        RewardInterstitialAdListener listener = (RewardInterstitialAdListener) container.listeners.get(wrapper.getPlacement());
        if (listener != null) {
            // Reached from the instance's reward callback, so this reports the reward.
            listener.onUserRewarded(wrapper);
        }
    }

    @Override
    public void onShown(AdInstance adInstance) {
        MapContainer container = mapContainer;
        AdWrapper wrapper = new AdWrapper(adInstance, 0);
        RewardInterstitialAdListener listener = (RewardInterstitialAdListener) container.listeners.get(wrapper.getPlacement());
        if (listener != null) {
            listener.onAdHidden(wrapper);
        }

        // Three seconds after the ad is hidden, checkAndLoad runs on the main thread to refill the
        // pool.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAndLoad();
            }
        }, 3000L);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClosed(AdInstance adInstance) {
        MapContainer container = mapContainer;
        if (null != container) {
            AdWrapper wrapper = new AdWrapper(adInstance, 0);
            // Show success arrives here, so the listener is told the ad was displayed, and revenue
            // is reported below.
            RewardInterstitialAdListener listener = (RewardInterstitialAdListener) container.listeners.get(wrapper.getPlacement());
            if (listener != null) {
                listener.onAdDisplayed(wrapper);
            }
        }

        if (adRevenueListener != null) {
            adRevenueListener.onAdRevenuePaid(new AdWrapper(adInstance, 0));
        }

        // bidPrice is divided by 1000 for revenue, e.g. 2.5 gives 0.0025.
        AdLog.LogD("Minovik RvInterstitialManager", ("RvMananger getRevenue: ") + (adInstance.bidPrice / 1000.0));

        // The Firebase revenue event is sent only when CompatUtils.enabled is set.
        if (CompatUtils.enabled) {
            Bundle bundle = new Bundle();
            // setScale(6, 4) rounds to six decimals with ROUND_HALF_UP, so 0.00123456789 becomes
            // 0.001235.
            bundle.putDouble("revenue", BigDecimal.valueOf(adInstance.bidPrice / 1000.0).setScale(6, 4).doubleValue());
            bundle.putString("adn", AdapterUtils.getMediationName(adInstance.mediationType, adInstance.mediationName));
            bundle.putString("unitID", adInstance.unitId);
            bundle.putString("adFormat", "Rewarded");
            FirebaseAnalytics.getInstance(MediationUtil.getContext()).logEvent("Ad_Impression_Revenue", bundle);
            AdLog.LogD("Minovik RvInterstitialManager", "Revenue bundle: " + bundle.toString());
        }
        // This timestamp is the lastShowTime that canShow and onReset compare against the display
        // interval.
        SpUtils.putRewardInterstitialShowTime(placement.getId(), System.currentTimeMillis());

        AppUtils.logEvent(MediationUtil.getContext(), "ad_rewarded_display_success");
    }

    @Override
    public boolean canShow() {

        // canShow checks only the interval and never looks at the pool.
        long displayInterval = getDisplayIntervalMs();
        if (displayInterval > 0) {

            long lastShowTime = SpUtils.getRewardInterstitialShowTime(placement.getId());
            // needTime is the wait still left: an interval of 60000 ms and a show 10000 ms ago
            // give 50000, so showing is refused.
            long needTime = lastShowTime + getDisplayIntervalMs() - System.currentTimeMillis();
            // A lastShowTime of 0 or below never blocks, whatever the interval.
            if (lastShowTime > 0 && needTime > 0) {
                AdLog.LogD("Minovik RvInterstitialManager", (("Reward Ad canshow is false, the display interval is not reached, still need : ") + (needTime)));
                return false;
            }
        }

        return true;
    }

    @Override
    public void onReset() {
        // Repeats the canShow interval check, but here a blocked show is reported to the listener.
        long displayInterval = getDisplayIntervalMs();
        if (displayInterval > 0) {
            AdLog.LogD("Minovik RvInterstitialManager", ("showAds getDisplayInterval = ") + (getDisplayIntervalMs()));

            long lastShowTime = SpUtils.getRewardInterstitialShowTime(placement.getId());
            long needTime = lastShowTime + getDisplayIntervalMs() - System.currentTimeMillis();
            if (lastShowTime > 0 && needTime > 0) {
                AdLog.LogD("Minovik RvInterstitialManager", (("The display interval is not reached and can't show, still need: ")) + ((lastShowTime + getDisplayIntervalMs()) - System.currentTimeMillis()));
                // When blocked, the listener gets a display failure with code -1 for the pool's
                // current ad, and nothing is shown.
                if (mapContainer != null && !adPool.isEmpty()) {
                    MapContainer container = mapContainer;
                    AdWrapper wrapper = new AdWrapper(adPool.currentAd(), 0);
                    MinovikError error = new MinovikError(-1, "The display interval is not reached", 0);
                    RewardInterstitialAdListener listener = (RewardInterstitialAdListener) container.listeners.get(wrapper.getPlacement());
                    if (listener != null) {
                        listener.onAdDisplayFailed(wrapper, error);
                    }
                }
                return;
            }
        }
        if (adPool != null && !adPool.isEmpty()) {
            // The instance is taken from the pool and reset to INITIATED before the adapter shows
            // it; its callbacks then drive the listener methods above.
            RewardedInterstitialInstance adInstance = adPool.getAd();
            adInstance.mediationState = AdInstance.MediationState.INITIATED;
            Activity activity = getActivity();
            CustomAdsAdapter mAdapter = adInstance.adapter;
            if (mAdapter == null) {
                AdLog.LogD("Minovik RvInterstitialInstance", (" showAd failed: mAdapter is null"));
                return;
            }
            String unitId = adInstance.unitId;
            AdLog.LogD("Minovik RvInterstitialInstance", (" showAd: channel = ") + (adInstance.mediationType) + (", unitId = ") + (unitId));
            mAdapter.showRewardedInterstitial(activity, unitId, adInstance);

        } else {
            AdLog.LogD("Minovik RvInterstitialManager", (("can not show RV Ads poll is empty") + (" and load again.")));
            // An empty pool turns the show request into a load attempt.
            checkAndLoad();
        }
    }

    @Override
    public void onLoadFailed() {
        // notified makes this report at most once while it stays true, and it also silences
        // onLoaded.
        if (!notified) {
            notified = true;
            MapContainer container = mapContainer;
            String id = placement.getId();
            MinovikError error = new MinovikError(errorMap);
            RewardInterstitialAdListener listener = (RewardInterstitialAdListener) container.listeners.get(id);
            if (listener != null) {
                listener.onAdLoadFailed(id, error);
            }

            if (isNoFill()) {
                // A no-fill failure is also logged as ad_<placement id>_no_fill.
                AppUtils.logEvent(MediationUtil.getContext(), Utils.stringFormat("ad_%s_no_fill", placement.getId()));
            }
        }
    }

    @Override
    public void onLoaded() {
        if (!notified) {
            MapContainer container = mapContainer;
            // Reports the first pooled ad as the loaded one.
            AdWrapper wrapper = new AdWrapper(adPool.get(0), 0);
            RewardInterstitialAdListener listener = (RewardInterstitialAdListener) container.listeners.get(wrapper.getPlacement());
            if (listener != null) {
                listener.onAdLoaded(wrapper);
            }
            notified = true;
        }
    }
}
