/*
 * Runs native ads for one placement on top of the bid-ad base. Each channel gets a NativeInstance,
 * and the first load outcome is reported once to the placement's listener in mapContainer, guarded
 * by notified. On success, when a container is set, the loaded ad is shown at once: a
 * template-rendered ad's own view goes straight in, and other ads go through displayAd. displayAd
 * builds or reuses a NativeAdView, registers it with the adapter and attaches it. shownAd tracks
 * the displayed instance, and switching to a different one destroys the old one.
 */
package app.nativead;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;
import ad.manager.AdWrapper;
import ad.manager.MapContainer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovik.sdk.ad.nativead.NativeAdInfo;
import com.minovik.sdk.ad.nativead.NativeAdListener;
import com.minovik.sdk.ad.nativead.NativeAdView;
import com.minovik.sdk.core.nativead.NativeHelper;
import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.AdnAdInfo;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.server.Channel;
import com.minovik.sdk.server.Placement;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.AdapterUtils;
import com.minovik.sdk.utils.MinovikError;
import com.minovik.sdk.utils.Utils;

import app.util3.AppUtils;
import app.util4.CompatUtils;

import java.math.BigDecimal;
import java.util.List;

public class NativeManager extends AbstractBidAds<NativeInstance> {

    /**
     * Set by the caller; while it is null, onLoaded reports success but renders nothing.
     */
    public ViewGroup container;

    public NativeManager(Placement placement) {
        super(placement);
    }

    @Override
    public void onLoadFailed(AdInstance adInstance, AdapterError adapterError) {
    }

    public void onAdClicked(AdInstance adInstance) {
    }

    @Override
    public void onAdClosed(AdInstance adInstance) {
    }

    @Override
    public void onChannelsReady(List<Channel> channelList) {
        // Every channel becomes a NativeInstance, whatever preset is passed.
        addChannels(channelList, NativeInstanceFactory.DEFAULT_TYPE);
        AdLog.LogD("Minovik NaManager", "native instance size: " + allAds.size());
    }

    @Override
    public void clearPool() {
        super.clearPool();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onAdImpression(AdInstance adInstance) {
        // If mapContainer is null, the listener is skipped but revenue is still reported below.
        if (mapContainer != null) {
            AdWrapper adWrapper = new AdWrapper(adInstance, 0);
            new NativeAdInfo();
            NativeAdListener nativeAdListener = (NativeAdListener) mapContainer.listeners.get(adWrapper.getPlacement());
            if (nativeAdListener != null) {
                nativeAdListener.onNativeAdImpression(adWrapper);
            }
        }

        if (this.adRevenueListener != null) {
            this.adRevenueListener.onAdRevenuePaid(new AdWrapper(adInstance, 0));
        }

        AdLog.LogD("Minovik NaManager", "NaMananger getRevenue: " + (adInstance.bidPrice / 1000.0));
        if (CompatUtils.enabled) {
            Bundle bundle = new Bundle();
            // bidPrice is divided by 1000 and rounded half-up to 6 places. For example, 2.5 gives
            // 0.0025.
            bundle.putDouble("revenue", BigDecimal.valueOf(adInstance.bidPrice / 1000D).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue());
            // The network name is resolved from both mediationType and mediationName.
            bundle.putString("adn", AdapterUtils.getMediationName(adInstance.mediationType, adInstance.mediationName));
            bundle.putString("unitID", adInstance.unitId);
            bundle.putString("adFormat", "Native");
            FirebaseAnalytics.getInstance(MediationUtil.getContext()).logEvent("Ad_Impression_Revenue", bundle);
            AdLog.LogD("Minovik NaManager", "Revenue bundle: " + bundle.toString());
        }
    }

    @Override
    public void loadAds() {
        super.loadAds();
    }

    @Override
    public void onLoadFailed() {
        // notified is shared with onLoaded, so only the first of success or failure reaches the
        // listener; later calls do nothing.
        if (!this.notified) {
            this.notified = true;
            MapContainer mapContainer = this.mapContainer;
            String adPlacementId = this.placement.getId();
            // The error is built from errorMap.
            MinovikError error = new MinovikError(errorMap);
            final NativeAdListener listener = (NativeAdListener) mapContainer.listeners.get(adPlacementId);
            if (listener != null) {
                listener.onNativeAdLoadFailed(adPlacementId, error);
            }
            // Adds a per-placement event, for example ad_<placementId>_no_fill, when the failure
            // is a no-fill.
            if (isNoFill()) {
                AppUtils.logEvent(MediationUtil.getContext(), Utils.stringFormat("ad_%s_no_fill", this.placement.getId()));
            }
        }
    }

    @Override
    public void onLoaded() {
        AdLog.LogD("Minovik RetryLoadAdInfo", "notifyLoadSuccess notified = " + notified);
        if (!this.notified) {
            this.notified = true;
            // The first pooled instance is the one reported and, below, shown.
            NativeInstance nativeInstance = this.adPool.get(0);
            if (mapContainer != null) {
                AdWrapper adWrapper = new AdWrapper(nativeInstance, 0);
                final NativeAdListener listener = (NativeAdListener) mapContainer.listeners.get(adWrapper.getPlacement());
                if (listener != null) {
                    listener.onNativeAdLoaded(adWrapper);
                }
            }
            if (nativeInstance instanceof NativeInstance) {
                // A missing container returns after the listener has been notified, so the load
                // still counts as reported.
                if (this.container == null) {
                    AdLog.LogD("Minovik NaManager", "mContainerView is null and return.");
                    return;
                }
                AdnAdInfo adnAdInfo = nativeInstance.adInfo;
                if (adnAdInfo != null) {
                    // A template-rendered ad carries a ready view, so it is placed directly; other
                    // ads need a NativeAdView built in displayAd.
                    if (adnAdInfo.isTemplateRender()) {
                        nativeInstance.mediationState = AdInstance.MediationState.SHOWING;
                        // The previous ad is destroyed only when it is a different instance, so
                        // re-showing the same one keeps it alive.
                        if (this.shownAd != null && this.shownAd != nativeInstance) {
                            this.shownAd.destroy(this.placement.getId());
                        }
                        // getAd takes the ad from the pool, and shownAd becomes that ad.
                        this.shownAd = this.adPool.getAd();
                        // Clearing first keeps a single ad view in the container.
                        if (this.container.getChildCount() > 0) {
                            this.container.removeAllViews();
                        }
                        // Rule 17 is applied so the view sits in the parent's centre.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(17);
                        this.container.addView(adnAdInfo.getView(), layoutParams);
                        return;
                    }
                    // Passing null makes displayAd build its own view.
                    displayAd(null, this.container);
                    return;
                }
                // With no ad data, the instance is still taken from the pool and marked SHOWING,
                // although nothing appears.
                this.adPool.getAd();
                nativeInstance.mediationState = AdInstance.MediationState.SHOWING;
                AdLog.LogD("Minovik NaManager", "adInfo is null and can not display.");
            }
        }
    }

    public void displayAd(NativeAdView nativeAdView, ViewGroup viewGroup) {
        // An empty pool returns before shownAd or any view is touched.
        if (this.adPool.isEmpty()) {
            AdLog.LogD("Minovik NaManager", "adPoll is empty and can not display.");
            return;
        }
        NativeInstance nativeInstance = this.adPool.getAd();
        if (this.shownAd != null && this.shownAd != nativeInstance) {
            this.shownAd.destroy(this.placement.getId());
        }
        this.shownAd = nativeInstance;
        AdnAdInfo adnAdInfo = nativeInstance.adInfo;
        // Only a non-template ad with ad data is displayed here. Template ads and null ad data
        // fall through to the failure event with reason "adInfo is null".
        if (adnAdInfo != null && !adnAdInfo.isTemplateRender()) {
            if (nativeAdView == null) {
                // A caller-supplied view is used as given; otherwise a default one is built from
                // the ad data.
                nativeAdView = NativeHelper.createNativeAdView(MediationUtil.getContext(), adnAdInfo);
            }
            NativeInstance shownInstance = this.shownAd;
            if (shownInstance.adapter != null) {
                AdLog.LogD("Minovik NaInstance", "NaInstance registerView: " + shownInstance.mediationType);
                // The adapter receives the view, the ad data and the instance, which is also the
                // load callback.
                shownInstance.adapter.registerNativeAdView(shownInstance.unitId, nativeAdView, adnAdInfo, shownInstance);
            }
            this.shownAd.mediationState = AdInstance.MediationState.SHOWING;
            // With no ViewGroup, the ad is still registered, marked SHOWING and logged as a
            // success, but never attached.
            if (viewGroup != null) {
                if (viewGroup.getChildCount() > 0) {
                    viewGroup.removeAllViews();
                }
                // Unlike the template path, no centring rule is added here.
                viewGroup.addView(nativeAdView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            AppUtils.logEvent(MediationUtil.getContext(), "ad_native_display_success");
            return;
        }
        AppUtils.logEventWithParam(MediationUtil.getContext(), "ad_native_display_failed", "ad_display_failed_reason", "adInfo is null");
    }
}
