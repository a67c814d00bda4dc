/*
 * Serves three unrelated callback roles, and the meaning of its two untyped slots depends on which
 * interface is called. As an observable source, first is an ad instance and second the activity it
 * is shown in. As a timer consumer, first is a waterfall loader and second the bid ad info, and
 * each tick restarts the load. As an attribution listener, neither slot is used: the attribution
 * is copied into a TrackerInfo, turned into JSON and stored in the "app_data" key-value store,
 * which is opened first if needed.
 */
package ad.retry;

import android.app.Activity;
import android.content.Context;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import app.storage.MmkvManager;
import app.util2.Logger2;


import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.google.gson.Gson;
import com.minovik.sdk.utils.AdLog;
import com.tencent.mmkv.MMKV;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import tracking2.TrackerInfo;

import java.util.Objects;

public final class AttributionCallback implements Consumer, ObservableOnSubscribe, OnAttributionChangedListener {
    public final Object first;
    public final Object second;

    public AttributionCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void subscribe(ObservableEmitter adLoadResult) {
        ((AdInstance) this.first).showAd((Activity) this.second);
        // Emits exactly one TRUE once showAd returns and then completes, so subscribers get a
        // single item whatever the ad did.
        adLoadResult.onNext(Boolean.TRUE);
        adLoadResult.onComplete();
    }

    @Override
    public final void accept(Object obj) {
        WaterfallLoader loader = (WaterfallLoader) this.first;
        AbstractBidAds ads = (AbstractBidAds) this.second;
        Long tick = (Long) obj;
        Objects.requireNonNull(loader);
        // Logs that the retry delay ran out; the emitted tick value plays no part in the retry.
        AdLog.LogD("Minovik RetryLoadAdInfo",
                "retryLoad placementId = " + ads.placement.getId() + " failedCount = " + loader.failedCount + " time over");
        // Starts the loader again; this is the whole retry step.
        loader.startLoad();
    }

    @Override
    public final void onAttributionChanged(AdjustAttribution adjustAttribution) {
        TrackerInfo data = new TrackerInfo();
        // A null attribution skips both storing and logging.
        if (adjustAttribution != null) {
            data.setAdgroup(adjustAttribution.adgroup);
            data.setAdid(adjustAttribution.adid);
            data.setCampaign(adjustAttribution.campaign);
            data.setClickLabel(adjustAttribution.clickLabel);
            data.setCreative(adjustAttribution.creative);
            data.setNetwork(adjustAttribution.network);
            data.setTrackerName(adjustAttribution.trackerName);
            data.setTrackerToken(adjustAttribution.trackerToken);
            String json = new Gson().toJson(data, TrackerInfo.class);
            if (json != null) {
                try {
                    MmkvManager instance = MmkvManager.INSTANCE;
                    Objects.requireNonNull(MmkvManager.getInstance());
                    MMKV mmkv = null;
                    // If the store is already set up it is opened directly; otherwise it is set up
                    // from the saved app context and opened only if that worked.
                    if (MmkvManager.getInstance().isInitialized()) {
                        mmkv = MMKV.mmkvWithID("app_data");
                    } else {
                        MmkvManager manager = MmkvManager.getInstance();
                        Objects.requireNonNull(manager);
                        Context context = manager.getAppContext();
                        // With no app context, mmkv stays null and the attribution is not saved.
                        if (context != null) {
                            manager.initialize(context);
                            if (Boolean.valueOf(manager.isInitialized())) {
                                mmkv = MMKV.mmkvWithID("app_data");
                            }
                        }
                    }
                    if (mmkv != null) {
                        // Each change overwrites the single "adjust_attribution" entry, so only
                        // the latest attribution is kept.
                        mmkv.putString("adjust_attribution", json);
                    }
                } catch (Exception e) {
                    // failures to persist the attribution are ignored
                }
            }
            // Logged after the storing attempt whether it worked or not, using the TrackerInfo's
            // string form.
            Logger2.debug("AdjustStat", "Adjust: OnAttributionChanged: " + data);
        }
    }
}
