/*
 * Runs one placement's pool of rewarded-video instances. It builds instances from channels, gates
 * shows on a display interval and shows the pooled ad. It also relays instance events to the
 * RewardAdListener registered for the placement in mapContainer.listeners. Each display stores the
 * current time through SpUtils, and canShow and onReset measure the interval from that time. Load
 * results reach the listener only while notified is false. Closing an ad schedules a reload three
 * seconds later on the main thread. A display also forwards revenue to adRevenueListener and, when
 * CompatUtils.enabled is set, logs it to Firebase Analytics.
 */
package app.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;
import ad.manager.AdWrapper;
import ad.manager.TypedCallback;

import app.util3.AppUtils;
import app.util4.CompatUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovik.sdk.MinovikAdRevenueListener;
import com.minovik.sdk.ad.reward.RewardAdListener;
import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.server.Channel;
import com.minovik.sdk.server.Placement;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.AdapterUtils;
import com.minovik.sdk.utils.MinovikError;
import com.minovik.sdk.utils.SpUtils;
import com.minovik.sdk.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class RewardedVideoManager extends AbstractBidAds<RewardedVideoInstance> {
    public RewardedVideoManager(Placement placement) {
        super(placement);
    }

    @Override
    public void onChannelsReady(List<Channel> channels) {
        // Channels become instances of the rewarded type, and the resulting allAds size is logged.
        addChannels(channels, TypedCallback.REWARDED);
        AdLog.LogD("Minovik RvManager",  "video ad instance size: " + allAds.size());
    }

    @Override
    public void loadAds() {
        super.loadAds();
    }

    @Override
    public boolean canShow() {
        // An interval of zero or less turns the check off. needTime is the interval plus the last
        // show time minus now. For example, interval 30000, last show 100000 and now 115000 give
        // 15000, so the show is refused. A stored showTime of 0 always allows a show.
        if (getDisplayIntervalMs() > 0) {
            long showTime = SpUtils.getRewardShowTime(placement.getId());
            long needTime = getDisplayIntervalMs() + showTime - System.currentTimeMillis();
            if (showTime > 0 && needTime > 0) {
                AdLog.LogD("Minovik RvManager","Reward Ad canshow is false, the display interval is not reached, still need : " + needTime);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onLoadFailed() {
        // notified is set before the callback, so only the first load result after it is cleared
        // reaches the listener.
        if (!notified) {
            notified = true;
            String placementId = placement.getId();
            // The reported error is built from the errors gathered in errorMap.
            MinovikError minovikError = new MinovikError(errorMap);
            RewardAdListener listener = (RewardAdListener) mapContainer.listeners.get(placementId);
            if (listener != null) {
                listener.onAdLoadFailed(placementId, minovikError);
            }
            if (isNoFill()) {
                // The event name embeds the placement id, for example ad_42_no_fill.
                AppUtils.logEvent(MediationUtil.getContext(), Utils.stringFormat("ad_%s_no_fill", placement.getId()));
            }
        }
    }

    @Override
    public void onLoaded() {
        if (!notified) {
            // The ad at index 0 is reported, and its wrapper's placement selects the listener.
            AdWrapper adWrapper = new AdWrapper(adPool.get(0), 0);
            RewardAdListener listener = (RewardAdListener) mapContainer.listeners.get(adWrapper.getPlacement());
            if (listener != null) {
                listener.onAdLoaded(adWrapper);
            }
            // The flag is set even when no listener is registered, so later calls do nothing.
            notified = true;
        }
    }

    @Override
    public void onReset() {
        // This repeats canShow's interval test at show time. A blocked show reports code -1 to the
        // listener and returns without showing.
        if (getDisplayIntervalMs() > 0) {
            AdLog.LogD("Minovik RvManager","showAds getDisplayInterval = "+getDisplayIntervalMs());
            long showTime = SpUtils.getRewardShowTime(placement.getId());
            if (showTime > 0 && getDisplayIntervalMs() + showTime > System.currentTimeMillis()) {
                AdLog.LogD("Minovik RvManager","The display interval is not reached and can't show, still need: " + (getDisplayIntervalMs() + showTime - System.currentTimeMillis()));
                // When the pool is empty, a blocked show returns without telling anyone.
                if (mapContainer != null && !adPool.isEmpty()) {
                    AdWrapper adWrapper = new AdWrapper(adPool.currentAd(), 0);
                    MinovikError minovikError = new MinovikError(-1, "The display interval is not reached", 0);
                    RewardAdListener listener = (RewardAdListener) mapContainer.listeners.get(adWrapper.getPlacement());
                    if (listener != null) {
                        listener.onAdDisplayFailed(adWrapper, minovikError);
                    }
                }
                return;
            }

        }

        if (adPool != null && !adPool.isEmpty()) {
            RewardedVideoInstance ad = adPool.getAd();
            // The state is reset before showRewardedVideo, and the instance itself receives the
            // adapter's show callbacks.
            ad.mediationState = AdInstance.MediationState.INITIATED;
            Activity activity = getActivity();
            if (ad.adapter == null) {
                AdLog.LogD("Minovik RvInstance","RvInstance showAd failed: mAdapter is null");
            } else {
                AdLog.LogD("Minovik RvInstance","RvInstance showAd: channel = " + ad.mediationType + ", unitId = " + ad.unitId);
                ad.adapter.showRewardedVideo(activity, ad.unitId, ad);
            }
        }else {
            AdLog.LogD("Minovik RvManager","can not show RV Ads poll is empty and load again.");
            // With nothing pooled, a load is started instead of a show.
            checkAndLoad();
        }
    }

    @Override
    public void onAdClosed(AdInstance adInstance) {
        AdWrapper adWrapper = new AdWrapper(adInstance, 0);
        RewardAdListener listener = (RewardAdListener) mapContainer.listeners.get(adWrapper.getPlacement());
        if (listener != null) {
            listener.onAdHidden(adWrapper);
        }
        // The reload runs 3000 ms later on the main looper, whether or not a listener was found.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAndLoad();
            }
        }, 3000L);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onAdDisplayed(AdInstance adInstance) {
        if (mapContainer != null) {
            AdWrapper adWrapper = new AdWrapper(adInstance, 0);
            RewardAdListener listener = (RewardAdListener) mapContainer.listeners.get(adWrapper.getPlacement());
            if (listener != null) {
                listener.onAdDisplayed(adWrapper);
            }
        }
        if (null != adRevenueListener) {
            adRevenueListener.onAdRevenuePaid(new AdWrapper(adInstance, 0));
        }
        // bidPrice is divided by 1000 to get the revenue. For example, 1.2345678 gives
        // 0.0012345678, which rounds half up to six places as 0.001235 for the Firebase bundle.
        AdLog.LogD("Minovik RvManager","RvMananger getRevenue: " + adInstance.bidPrice / 1000.0);
        if (CompatUtils.enabled) {
            Bundle bundle = new Bundle();
            bundle.putDouble("revenue", BigDecimal.valueOf(adInstance.bidPrice / 1000.0).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue());
            bundle.putString("adn", AdapterUtils.getMediationName(adInstance.mediationType, adInstance.mediationName));
            bundle.putString("unitID", adInstance.unitId);
            bundle.putString("adFormat", "Rewarded");
            FirebaseAnalytics.getInstance(MediationUtil.getContext()).logEvent("Ad_Impression_Revenue",bundle);
            AdLog.LogD("Minovik RvManager","Revenue bundle: " + bundle.toString());
        }
        // This stored time is what canShow and onReset compare against the display interval.
        SpUtils.putRewardShowTime(placement.getId(), System.currentTimeMillis());
        AppUtils.logEvent(MediationUtil.getContext(),"ad_rewarded_display_success");
    }

    @Override
    public void onAdDisplayFailed(AdInstance adInstance, AdapterError error) {
        // A null error becomes code -1 with an empty message for the listener. The analytics event
        // instead records the text "null" as the reason.
        int errorCode = error != null ? error.getCode() : -1;
        String errorMessage = error != null ? error.getMessage() : "";
        AdWrapper adWrapper = new AdWrapper(adInstance, 0);
        MinovikError minovikError = new MinovikError(errorCode, errorMessage, 0);
        RewardAdListener listener = (RewardAdListener) mapContainer.listeners.get(adWrapper.getPlacement());
        if (listener != null) {
            listener.onAdDisplayFailed(adWrapper, minovikError);
        }
        AppUtils.logEventWithParam(MediationUtil.getContext(),"ad_rewarded_display_failed",
                "ad_display_failed_reason",error != null ? error.getMessage() : "null");
    }

    @Override
    public void onUserRewarded(AdInstance adInstance) {
        // The wrapper's placement picks which registered listener receives the reward.
        AdWrapper adWrapper = new AdWrapper(adInstance, 0);
        RewardAdListener listener = (RewardAdListener) mapContainer.listeners.get(adWrapper.getPlacement());
        if (listener != null) {
            listener.onUserRewarded(adWrapper);
        }
    }

}
