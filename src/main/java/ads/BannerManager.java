/*
 * Runs the banner side of bidding for one placement on top of AbstractBidAds, which calls back
 * into this class. onChannelsReady hands the channels to addChannels. The no-argument onLoaded and
 * onLoadFailed each notify the placement's BannerAdListener at most once, guarded by the shared
 * notified flag. onLoaded also puts the first pooled ad's view into containerView and destroys any
 * other ad shown before. onClosed runs when an instance reports an impression and sends the
 * impression, the ad revenue and an optional Firebase revenue event; the per-instance onLoaded,
 * onLoadFailed and onShown callbacks do nothing.
 */
package ads;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;
import ad.manager.AdWrapper;
import ad.manager.DeviceTypeDetector;
import ad.manager.MapContainer;


import app.util3.AppUtils;
import app.util4.CompatUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovik.sdk.ad.banner.BannerAdListener;
import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.server.Channel;
import com.minovik.sdk.server.Placement;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.AdapterUtils;
import com.minovik.sdk.utils.MinovikError;
import com.minovik.sdk.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class BannerManager extends AbstractBidAds<BannerAdInstance> {
    /**
     * Must be set before onLoaded for a banner to appear. While it is null, onLoaded still tells
     * the listener the ad loaded, but it attaches nothing and leaves the ad's state unchanged.
     */
    public ViewGroup containerView;

    @SuppressLint("MissingPermission")
    @Override
    public void onClosed(AdInstance ad) {
        // The listener lookup is skipped when mapContainer is null, but the revenue reporting
        // below still runs.
        if (mapContainer != null) {
            MapContainer mapContainer = this.mapContainer;
            AdWrapper adWrapper = new AdWrapper(ad, 0);
            BannerAdListener bannerAdListener = (BannerAdListener) mapContainer.listeners.get(adWrapper.getPlacement());
            if (null != bannerAdListener) {
                bannerAdListener.onBannerAdImpression(adWrapper);
            }
        }
        if (null != adRevenueListener) {
            adRevenueListener.onAdRevenuePaid(new AdWrapper(ad, 0));
        }
        AdLog.LogD("Minovik BnManager", "BnMananger getRevenue: " + ad.bidPrice / 1000);
        if (CompatUtils.enabled) {
            Bundle params = new Bundle();
            // bidPrice is divided by 1000 and rounded half-up to six decimals: 1.2345678 gives
            // 0.0012345678, which is logged as 0.001235.
            BigDecimal revenueDecimal = BigDecimal.valueOf(ad.bidPrice / 1000);
            revenueDecimal = revenueDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
            params.putDouble("revenue", revenueDecimal.doubleValue());
            params.putString("adn", AdapterUtils.getMediationName(ad.mediationType, ad.mediationName));
            params.putString("unitID", ad.unitId);
            params.putString("adFormat", "Banner");
            FirebaseAnalytics.getInstance(MediationUtil.getContext()).logEvent("Ad_Impression_Revenue", params);
            AdLog.LogD("Minovik BnManager", "Revenue bundle: " + params.toString());
        }
    }

    public BannerManager(Placement placement) {
        super(placement);
    }

    @Override
    public void onLoaded(AdInstance ad) {

    }

    @Override
    public void onLoadFailed(AdInstance ad, AdapterError error) {

    }

    @Override
    public void onLoadFailed() {
        // notified is shared with onLoaded, so only the first of success or failure reaches the
        // listener until the flag is cleared.
        if (!notified) {
            notified = true;
            MapContainer mapContainer = this.mapContainer;
            Placement placement = this.placement;
            String placementId = placement.getId();
            // The error sent to the listener is built from errorMap.
            MinovikError minovikError = new MinovikError(errorMap);
            BannerAdListener bannerAdListener = (BannerAdListener) mapContainer.listeners.get(placementId);
            if (null != bannerAdListener) {
                bannerAdListener.onBannerAdLoadFailed(placementId, minovikError);
            }
            // A no-fill result also logs an event whose name is built from the placement id.
            if (isNoFill()) {
                AppUtils.logEvent(MediationUtil.getContext(), Utils.stringFormat("ad_%s_no_fill", this.placement.getId()));
            }
        }
    }

    @Override
    public void onShown(AdInstance ad) {

    }

    @Override
    public void onLoaded() {
        if (!notified) {
            notified = true;

            // The first pooled ad supplies both the listener's wrapper and the view to display.
            BannerAdInstance ad = adPool.get(0);
            MapContainer mapContainer = this.mapContainer;
            if (mapContainer != null) {
                AdWrapper adWrapper = new AdWrapper(ad, 0);
                BannerAdListener bannerAdListener = (BannerAdListener) mapContainer.listeners.get(adWrapper.getPlacement());
                if (null != bannerAdListener) {
                    bannerAdListener.onBannerAdLoaded(adWrapper);
                }
            }
            if (ad instanceof BannerAdInstance) {
                if (containerView == null) {
                    AdLog.LogD("Minovik BnManager", "mContainerView is null and return.");
                    return;
                }
                View adView = (View) ad.bannerView;
                if (adView != null) {
                    // A different ad still on screen is destroyed first, so its adapter releases
                    // that banner.
                    if (shownAd != null && shownAd != ad) {
                        shownAd.destroy(placement.getId());
                    }
                    // shownAd is then taken with adPool.getAd() and has auto-update turned on.
                    shownAd = adPool.getAd();
                    if (shownAd != null) {
                        shownAd.setAutoUpdate(getActivity(), true);
                    }
                    // Clearing the container keeps only one banner in it.
                    if (containerView.getChildCount() > 0) {
                        AdLog.LogD("Minovik BnManager", "mContainerView has child and remove it.");
                        containerView.removeAllViews();
                    }
                    // Full width, content height, centered in the parent.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    containerView.addView(adView, layoutParams);

                    AppUtils.logEvent(MediationUtil.getContext(), "ad_banner_display_success");
                } else {
                    AdLog.LogD("Minovik BnManager", "adView is null and can not display.");
                    // adPool.getAd() is still called, as on the display path, and its result is
                    // discarded.
                    adPool.getAd();
                    AppUtils.logEventWithParam(MediationUtil.getContext(), "ad_banner_display_failed",
                            "ad_display_failed_reason", "adView is null");
                }
                // SHOWING is set whether or not a view was attached.
                ad.mediationState = AdInstance.MediationState.SHOWING;
            }
        }
    }

    @Override
    public void onChannelsReady(List<Channel> channels) {
        // Channels are added with DeviceTypeDetector.ONE, and the log then shows how many
        // instances allAds holds.
        addChannels(channels, DeviceTypeDetector.ONE);
        AdLog.LogD("Minovik BnManager", "Banner instance size " + allAds.size());
    }

    @Override
    public void loadAds() {
        super.loadAds();
    }
}
