/*
 * Coordinates interstitial ads for one placement on top of AbstractBidAds: channels become
 * InterstitialInstance objects, instance events arrive through the overridden listener methods,
 * and each result goes to the InterstitialAdListener stored in mapContainer.listeners under the
 * placement id. The notified flag makes onLoaded and onLoadFailed report at most once while it
 * stays set. The display time saved per placement through SpUtils when an ad is displayed drives
 * the interval checked by canShow and onReset, and onReset is where a pooled instance is actually
 * shown.
 */
package ad.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;
import ad.manager.AdWrapper;

import app.util3.AppUtils;
import app.util4.CompatUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovik.sdk.ad.interstitial.InterstitialAdListener;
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

public class InterstitialManager extends AbstractBidAds<InterstitialInstance> {

    public InterstitialManager(Placement placement) {
        super(placement);
    }

    @Override
    public void onLoaded(AdInstance instance) {

    }

    @Override
    public void onChannelsReady(List<Channel> channels) {
        // channelLoader acts as the AdFactory, so each instance it creates is an
        // InterstitialInstance.
        addChannels(channels, SharedCallbacks.channelLoader);

        AdLog.LogD("Minovik IsManager", "interstitial instance: size " + allAds.size());

    }

    @Override
    public void loadAds() {
        super.loadAds();
    }

    @Override
    public void onShowFailed(AdInstance ad, AdapterError error) {
        // A null error reaches the listener as code -1 with an empty message, and the analytics
        // event as the text null.
        String message = error != null ? error.getMessage() : "";
        int code = error != null ? error.getCode() : -1;

        AdWrapper wrapper = new AdWrapper(ad, 0);
        MinovikError minovikError = new MinovikError(code, message, 0);
        InterstitialAdListener listener = (InterstitialAdListener) mapContainer.listeners.get(wrapper.getPlacement());
        if (listener != null) {
            listener.onAdDisplayFailed(wrapper, minovikError);
        }

        AppUtils.logEventWithParam(
                MediationUtil.getContext(),
                "ad_interstitial_display_failed",
                "ad_display_failed_reason",
                error != null ? error.getMessage() : "null");


    }

    @Override
    public void onAdHidden(AdInstance ad) {
        AdWrapper wrapper = new AdWrapper(ad, 0);
        InterstitialAdListener listener = (InterstitialAdListener) mapContainer.listeners.get(wrapper.getPlacement());
        if (listener != null) {
            listener.onAdHidden(wrapper);
        }

        // Reloading is deferred 3000 ms on the main thread, whichever thread delivered the close.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAndLoad();
            }
        }, 3000);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onAdDisplayed(AdInstance ad) {
        if (mapContainer != null) {
            AdWrapper wrapper = new AdWrapper(ad, 0);
            InterstitialAdListener listener = (InterstitialAdListener) mapContainer.listeners.get(wrapper.getPlacement());
            if (listener != null) {
                listener.onAdDisplayed(wrapper);
            }
        }

        if (adRevenueListener != null) {
            adRevenueListener.onAdRevenuePaid(new AdWrapper(ad, 0));
        }

        AdLog.LogD("Minovik IsManager", "IsMananger getRevenue: " + ad.bidPrice / 1000.0);

        if (CompatUtils.enabled) {
            Bundle param = new Bundle();
            // Revenue is bidPrice divided by 1000, rounded half-up to six decimals and logged only
            // when CompatUtils.enabled; bidPrice 1.2345678 gives 0.0012345678, logged as 0.001235.
            param.putDouble("revenue", BigDecimal.valueOf(ad.bidPrice / 1000.0).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue());
            param.putString("adn", AdapterUtils.getMediationName(ad.mediationType, ad.mediationName));
            param.putString("unitID", ad.unitId);
            param.putString("adFormat", "Interstitial");
            FirebaseAnalytics.getInstance(MediationUtil.getContext()).logEvent("Ad_Impression_Revenue", param);

            AdLog.LogD("Minovik IsManager", "Revenue bundle: " + param.toString());
        }

        // Saving the time here starts the interval that canShow and onReset compare against.
        SpUtils.putInterstitialShowTime(placement.getId(), System.currentTimeMillis());

        AppUtils.logEvent(MediationUtil.getContext(), "ad_interstitial_display_success");


    }

    @Override
    public boolean canShow() {
        if (getDisplayIntervalMs() > 0) {
            long showTime = SpUtils.getInterstitialShowTime(placement.getId());
            // Remaining wait is interval plus last show minus now: with a 30000 ms interval and a
            // show 10000 ms ago it is 20000, so false. A stored time of 0, or an interval of 0 or
            // less, allows showing.
            long needTimeMs = getDisplayIntervalMs() + showTime - System.currentTimeMillis();
            if (showTime > 0 && needTimeMs > 0) {
                AdLog.LogD("Minovik IsManager", "Institial Ad canshow is false, the display interval is not reached, still need : " + needTimeMs);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onLoadFailed() {
        // The error passed on is built from errorMap, and a no-fill result also logs an event
        // named ad_ plus the placement id plus _no_fill.
        if (!notified) {
            notified = true;
            String id = placement.getId();
            MinovikError error = new MinovikError(errorMap);
            InterstitialAdListener listener = (InterstitialAdListener) mapContainer.listeners.get(id);
            if (listener != null) {
                listener.onAdLoadFailed(id, error);
            }
            if (isNoFill()) {
                String placementId = placement.getId();
                AppUtils.logEvent(MediationUtil.getContext(), Utils.stringFormat("ad_%s_no_fill", placementId));
            }
        }
    }

    @Override
    public void onLoaded() {
        if (!notified) {
            // Reports the first pooled instance, so the pool must be non-empty here; notified is
            // set only after the listener returns.
            AdInstance instance = adPool.get(0);
            AdWrapper wrapper = new AdWrapper(instance, 0);
            InterstitialAdListener listener = (InterstitialAdListener) mapContainer.listeners.get(wrapper.getPlacement());
            if (listener != null) {
                listener.onAdLoaded(wrapper);
            }
            notified = true;
        }
    }

    @Override
    public void onReset() {
        // Same interval rule as canShow, but a blocked show is reported as a display failure with
        // code -1 for the current pooled ad, and nothing is shown.
        if (getDisplayIntervalMs() > 0) {

            //打印广告日志
            AdLog.LogD("Minovik IsManager", "showAds getDisplayInterval = " + getDisplayIntervalMs());

            long showTime = SpUtils.getInterstitialShowTime(placement.getId());
            if (showTime > 0 && (getDisplayIntervalMs() + showTime > System.currentTimeMillis())) {
                AdLog.LogD("Minovik IsManager", "The display interval is not reached and can't show, still need : " + (getDisplayIntervalMs() + showTime - System.currentTimeMillis()));
                if (mapContainer != null && !adPool.isEmpty()) {
                    AdWrapper wrapper = new AdWrapper(adPool.currentAd(), 0);
                    MinovikError error = new MinovikError(-1, "The display interval is not reached", 0);
                    InterstitialAdListener listener = (InterstitialAdListener) mapContainer.listeners.get(wrapper.getPlacement());
                    if (listener != null) {
                        listener.onAdDisplayFailed(wrapper, error);
                    }
                }
                return;
            }
        }

        if (adPool == null || adPool.isEmpty()) {
            AdLog.LogD("Minovik IsManager", "can not show interstitial Ads poll is empty and load agian.");
            // An empty or null pool triggers a reload instead of a show, with no listener
            // callback.
            checkAndLoad();
        } else {
            InterstitialInstance instance = adPool.getAd();
            // The instance is reset to INITIATED before the adapter shows it, and passing it as
            // callback routes the show results through its own show callbacks.
            instance.mediationState = AdInstance.MediationState.INITIATED;
            Activity activity = getActivity();
            if (instance.adapter == null) {
                AdLog.LogD("Minovik IsInstance", "IsInstance showAd failed: mAdapter is null");
            } else {
                AdLog.LogD("Minovik IsInstance", "IsInstance showAd: channel = " + instance.mediationType + ", unitId = " + instance.unitId);
                instance.adapter.showInterstitialAd(activity, instance.unitId, instance);
            }
        }
    }
}
