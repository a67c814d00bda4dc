/*
 * Manages splash ads for one placement on top of AbstractBidAds. It builds instances for the
 * server's channels, tells the placement's SplashAdListener once about a load or a failure, and
 * forwards show, dismiss and show-failure events. canShow enforces the display interval using the
 * last show time that onShown stores under the same placement id. onShown also reports revenue to
 * the revenue listener and, when CompatUtils.enabled is set, to Firebase Analytics; onClosed
 * schedules a reload three seconds after a dismiss.
 */
package splash;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;
import ad.manager.AdWrapper;

import app.util3.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovik.sdk.ad.splash.SplashAdListener;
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
import java.math.RoundingMode;
import java.util.List;

import app.util4.CompatUtils;

public class SplashAdManager extends AbstractBidAds<SplashAdInstance> {

    public SplashAdManager(Placement config) {
        super(config);
    }

    @Override
    public void onLoaded(AdInstance instance) {

    }

    @Override
    public void onChannelsReady(List<Channel> channels) {
        // CursorMapper.FIRST_LONG is the factory here, and its create returns a new
        // SplashAdInstance.
        addChannels(channels, CursorMapper.FIRST_LONG);
        AdLog.LogD("Minovik SpManager", "splash instance size: " + allAds.size());
    }

    /**
     * 检查是否可以显示广告，广告显示间隔够了，才可以显示
     */
    @Override
    public boolean canShow() {
        // Worked case: with an interval of 30000 ms and a last show 10000 ms ago, coolingTime is
        // 20000, so the result is false. A stored show time of 0 or an interval of 0 or less gives
        // true.
        long disPlayInterval = getDisplayIntervalMs();
        if (disPlayInterval > 0) {
            long lastShownTime = SpUtils.getSplashShowTime(placement.getId());
            long coolingTime = lastShownTime + getDisplayIntervalMs() - System.currentTimeMillis();
            if (lastShownTime > 0 && coolingTime > 0) {
                AdLog.LogD("Minovik SpManager", "Splash Ad canshow is false, " +
                        "the display interval is not reached, still need : " +
                        coolingTime);
                return false;
            }
        }
        return true;
    }

    @Override
    public void loadAds() {
        super.loadAds();
    }

    @Override
    public void onLoaded() {
        if (!notified) {
            // The first pooled instance is the one reported, so the pool must not be empty when
            // this runs.
            AdInstance loaded = adPool.get(0);
            AdWrapper wrapper = new AdWrapper(loaded, 0);
            SplashAdListener listener = (SplashAdListener) mapContainer.listeners.get(wrapper.getPlacement());
            if (listener != null) {
                listener.onSplashAdLoaded(wrapper);
            }
            // Set even when no listener is registered, so later loads do not call back again until
            // something resets notified.
            notified = true;
        }
    }

    @Override
    public void onLoadFailed() {
        if (!notified) {
            // Set before the callback, so only one failure report is made until notified is reset.
            notified = true;
            String placementId = placement.getId();
            SplashAdListener listener = (SplashAdListener) mapContainer.listeners.get(placementId);
            // The error passed to the listener is built from errorMap.
            MinovikError errorMsg = new MinovikError(errorMap);
            if (listener != null) {
                listener.onSplashAdFailed(placementId, errorMsg);
            }
            if (isNoFill()) {
                // For a placement id p, the event name is ad_p_no_fill.
                AppUtils.logEvent(MediationUtil.getContext(),
                        Utils.stringFormat("ad_%s_no_fill",placement.getId()));
            }
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onShown(AdInstance instance) {
        if (mapContainer != null) {
            AdWrapper wrapper = new AdWrapper(instance, 0);
            SplashAdListener listener = (SplashAdListener) mapContainer.listeners.get(wrapper.getPlacement());
            if (listener != null) {
                listener.onSplashAdShowed(wrapper);
            }
        }
        // The revenue listener gets its own wrapper, separate from the one sent to the placement
        // listener.
        if (adRevenueListener != null) {
            adRevenueListener.onAdRevenuePaid(new AdWrapper(instance, 0));
        }
        AdLog.LogD("Minovik SpManager", "SpMananger getRevenue: " + instance.bidPrice / 1000d);
        if (CompatUtils.enabled) {
            Bundle bundle = new Bundle();
            // Divides bidPrice by 1000 and rounds half up to 6 decimals: 2.5 becomes 0.0025, and
            // 1.23456789 becomes 0.001235.
            bundle.putDouble("revenue", BigDecimal.valueOf(instance.bidPrice / 1000d).setScale(6, RoundingMode.HALF_UP).doubleValue());
            String adn = AdapterUtils.getMediationName(instance.mediationType, instance.mediationName);
            bundle.putString("adn", adn);
            bundle.putString("unitID", instance.unitId);
            bundle.putString("adFormat", "Splash");
            FirebaseAnalytics.getInstance(MediationUtil.getContext()).logEvent("Ad_Impression_Revenue", bundle);
            AdLog.LogD("Minovik SpManager", "Revenue bundle: " + bundle.toString());
        }
        // This stored time is what canShow reads to enforce the display interval, so it is written
        // on every show.
        SpUtils.putSplashShowTime(placement.getId(), System.currentTimeMillis());
        AppUtils.logEvent(MediationUtil.getContext(),
                "ad_splash_display_success");
    }

    @Override
    public void onClosed(AdInstance instance) {
        if (mapContainer != null) {
            AdWrapper wrapper = new AdWrapper(instance, 0);
            SplashAdListener listener = (SplashAdListener) mapContainer.listeners.get(wrapper.getPlacement());
            if (listener != null) {
                listener.onSplashAdDismissed(wrapper);
            }
        }
        // Posted on the main looper whichever thread calls this, so checkAndLoad runs there 3000
        // ms after the dismiss.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAndLoad();
            }
        }, 3000);
    }

    @Override
    public void onShowFailed(AdInstance instance, AdapterError error) {
        // With a null error, the listener gets code -1 and an empty message, and the logged reason
        // is the string null.
        int code = -1;
        String message = "";
        if (error != null) {
            code = error.getCode();
            message = error.getMessage();
        }
        if (mapContainer != null) {
            AdWrapper wrapper = new AdWrapper(instance, 0);
            MinovikError minovikError = new MinovikError(code, message, 0);
            SplashAdListener listener = (SplashAdListener) mapContainer.listeners.get(wrapper.getPlacement());
            if (listener != null) {
                listener.onSplashAdShowFailed(wrapper, minovikError);
            }
        }
        AppUtils.logEventWithParam(MediationUtil.getContext(),
                "ad_splash_display_failed",
                "ad_display_failed_reason",
                error != null ? error.getMessage() : "null");
    }
}
