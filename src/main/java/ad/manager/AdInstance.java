/*
 * Abstract base for one ad unit in a bidding or waterfall pool, holding its adapter, bid price,
 * state, request parameters and expiry. loadAd reads mediationState and starts either an init task
 * (AttributionCallback) or a load task (CallbackHolder) on an RxJava scheduler. Loaded units then
 * pass through addToPool, which holds the pool's lock while it destroys, discards or inserts them
 * and tells the WaterfallLoader. Failures pass through onAdLoadFailed, which records the error and
 * moves the loader to the next unit. loadWithPool, onAdLoadFailed and addToPool cast listener to
 * AbstractBidAds, so the listener must be the owning pool.
 */
package ad.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovik.sdk.ad.banner.AdSize;
import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.CustomAdsAdapter;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.AdapterUtils;
import com.minovik.sdk.utils.InstanceUtils;
import com.minovik.sdk.utils.MinovikInternalError;

import ads.BannerAdInstance;
import app.nativead.NativeInstance;
import splash.SplashAdInstance;
import ad.retry.AttributionCallback;
import ad.retry.WaterfallLoader;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

/**
 * 广告实例父类
 */
public abstract class AdInstance implements Comparable {
    //广告商adapter
    public CustomAdsAdapter adapter;
    //出价
    public double bidPrice = -1;
    /**
     * loadAd branches on this state: NOT_INITIATED or INIT_FAILED starts init, INITIATED or
     * LOAD_FAILED starts a load, and AVAILABLE answers at once through onAvailable. Every other
     * state is only logged.
     */
    public MediationState mediationState = MediationState.NOT_INITIATED;
    //广告初始参数，留给广告商adapter使用
    public Map<String, Object> adParams = new HashMap<>();

    /**
     * buildParams copies these three into adParams under the keys "AppKey", "pid" and "adType".
     */
    public String appKey;
    public String unitId;
    public int adType;
    //adaptive banner 请求使用的宽度
    public int adaptiveWidth;
    /**
     * Sent to the adapter only when both are positive.
     */
    public int nativeWidth;
    public int nativeHeight;
    /**
     * Sent only when nonzero.
     */
    public int maxNativeLayout;
    /**
     * When set, buildParams adds width, height and description. An adaptive size takes its width
     * from adaptiveWidth.
     */
    public AdSize adSize;

    public boolean cached;
    /**
     * Wall-clock start of the latest loadAd call. reportLatency uses it and skips reporting while
     * it is still 0.
     */
    public long loadStartTime;
    /**
     * Replaced only by a nonempty placeID in loadAd, so a blank call keeps the previous id.
     */
    public String requestId;
    /**
     * Must be the owning AbstractBidAds. Pool methods cast it and throw ClassCastException for any
     * other type.
     */
    public InstanceListener listener;
    /**
     * Passed as the destroy reason when addToPool throws a unit away, and reported as "adid" in
     * latency events.
     */
    public String adId;
    public int index;

    public View adView;

    /**
     * reportLatency combines mediationType and mediationName through AdapterUtils.getMediationName
     * into the "adn" value.
     */
    public int mediationType;
    public String mediationName;
    public String subPlatform;
    public boolean isBidding;
    public boolean useCache;
    public int concurrency;
    public int priority;
    public int level;

    /**
     * Hooks that loadAd consults. shouldSkipLoad is asked only while the unit is SHOWING.
     * onAvailable fires synchronously when already AVAILABLE. onLoadSuccess runs from
     * CallbackHolder on the load scheduler's thread.
     */
    public interface AdLoadCallback {
        /**
         * 重新加载广告时是否跳过此广告位
         */
        boolean shouldSkipLoad();
        /**
         * 广告加载成功
         */
        void onLoadSuccess();
        /**
         * 广告已可用
         */
        void onAvailable();
    }

    /** 组装给adapter使用的广告参数 */
    public Map<String, Object> buildParams() {
        // Writes into the shared adParams map and returns that same map. Keys from an earlier call
        // stay when a later call skips them, for example nativeWidth after it drops to 0.
        adParams.put("AppKey", appKey);
        adParams.put("pid", unitId);
        adParams.put("adType", adType);
        if (nativeWidth > 0 && nativeHeight > 0) {
            adParams.put("nativeWidth", nativeWidth);
            adParams.put("nativeHeight", nativeHeight);
        }
        if (maxNativeLayout != 0) {
            adParams.put("maxNativeLayout", maxNativeLayout);
        }
        if (adSize != null) {
            // The adaptive case is detected by description text. With adaptiveWidth 360, "width"
            // becomes 360 instead of adSize.getWidth().
            if (AdSize.ADAPTIVE.getDescription().equals(adSize.getDescription())) {
                adParams.put("width", adaptiveWidth);
            } else {
                adParams.put("width", adSize.getWidth());
            }
            adParams.put("height", adSize.getHeight());
            adParams.put("description", adSize.getDescription());
        }
        return adParams;
    }

    /** 展示广告*/
    public abstract void showAd(Activity activity);

    /**
     * loadWithPool calls this with a null placement.
     */
    public abstract void showAdWithPlacement(Activity activity, String placementTag);

    /**
     * 销毁广告
     * @param reason 销毁原因
     */
    public abstract void destroy(String reason);

    /**
     * 开始加载广告，结果通过adLoadCallback回调
     * @param activity 加载使用的activity
     * @param placeID 请求id
     * @param adLoadCallback 监听广告的加载
     */
    public void loadAd(final Activity activity, final String placeID,
            final AdLoadCallback adLoadCallback) {
        if (!TextUtils.isEmpty(placeID)) {
            requestId = placeID;
        }

        // Stamped before the adapter check, so a call that returns early still resets the latency
        // start.
        loadStartTime = System.currentTimeMillis();
        // With no adapter the method returns without invoking any adLoadCallback method.
        if (adapter == null) {
            AdLog.LogD("Minovik BaseInstance", this.getClass().getName()
                    + " loadAd failed: mAdapter is null");
            return;
        }

        // When shouldSkipLoad is false, execution continues. SHOWING matches none of the later
        // branches, so it ends at the final log.
        if (mediationState == MediationState.SHOWING) {
            AdLog.LogD("Minovik BaseInstance", this.getClass().getName()
                    + " loadAd failed: this AD is showing");

            if (adLoadCallback.shouldSkipLoad()) {
                return;
            }
        }
        if (mediationState == MediationState.AVAILABLE) {
            adLoadCallback.onAvailable();
            return;
        }
        // Throws NullPointerException before any work is scheduled if the manager has no session
        // state yet.
        Objects.requireNonNull(MinovikManager.getInstance().sessionState);
        Scheduler scheduler = Schedulers.computation();
        // Uses the pool's own load scheduler when a pool is attached; otherwise the computation
        // scheduler.
        if (pool != null) scheduler = pool.getLoadScheduler();
        if (mediationState == MediationState.NOT_INITIATED
                || mediationState == MediationState.INIT_FAILED) {
            // Init path. AttributionCallback runs on the scheduler, ObservableCallback.ZERO logs
            // success and ErrorCallback.ZERO logs failure. adLoadCallback is not passed here.
            AttributionCallback attributionCallback = new AttributionCallback(this, activity);
            Observable.create(attributionCallback)
                    .subscribeOn(scheduler)
                    .subscribe(ObservableCallback.ZERO, ErrorCallback.ZERO, Functions.EMPTY_ACTION, Functions.emptyConsumer());

        } else if (mediationState == MediationState.INITIATED
                || mediationState == MediationState.LOAD_FAILED) {
            // Load path. CallbackHolder calls adLoadCallback.onLoadSuccess and emits TRUE.
            // TypedCallback.ZERO logs the success and IndexedCallback.ZERO logs any error thrown.
            CallbackHolder holder = new CallbackHolder(adLoadCallback);
            Observable.create(holder)
                    .subscribeOn(scheduler)
                    .subscribe(TypedCallback.ZERO, IndexedCallback.ZERO, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        } else {
            // Pending, capped, skipped, not-available and showing states start nothing.
            AdLog.LogD("Minovik BaseInstance", "instance load getMediationState = "
                    + mediationState);
        }
    }

    /** 按出价从高到低排序 */
    @Override
    public int compareTo(Object o) {
        // A non-AdInstance argument throws ClassCastException; null compares as equal. For
        // this=1.2 and other=2.5 the difference is 1.3 > 0, giving 1, so ascending sorts put
        // higher bids first.
        AdInstance instance = (AdInstance) o;
        if (instance != null) {
            double value = instance.bidPrice - this.bidPrice;
            if (value > 0) {
                return 1;
            } else if (value < 0) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Shows prevInst, not this unit, on the pool's activity with no placement, while holding the
     * pool's monitor.
     */
    public void loadWithPool(AdInstance prevInst) {
        AbstractBidAds impl = (AbstractBidAds) listener;
        synchronized (impl) {
            prevInst.showAdWithPlacement(impl.getActivity(), null);
        }
    }

    /** 加载失败回调 */
    public void onAdLoadFailed(AdInstance instance, AdapterError minovikAdError) {
        AbstractBidAds iAdPool = (AbstractBidAds) listener;
        // A null listener fails here, since the cast above accepts null.
        Objects.requireNonNull(iAdPool);
        // A null error records nothing and does not advance the waterfall.
        if (minovikAdError != null) {
            // Remove-then-put leaves only the latest error for the unit, stored with 0 as the
            // third argument.
            if (iAdPool.errorMap.containsKey(instance)) {
                iAdPool.errorMap.remove(instance);
            }
            iAdPool.errorMap.put(instance, new MinovikInternalError
                    (minovikAdError.getCode(), minovikAdError.getMessage(), 0));

            WaterfallLoader loadTask = iAdPool.loadTask;
            if (loadTask != null) {
                AdLog.LogD("Minovik RetryLoadAdInfo", "onAdLoadFailed instance UnitID = "
                        + instance.unitId + " PlacementId = " + loadTask.placement
                        .placement.getId() + "error = " + minovikAdError);
                // Asks the loader to move past the failed unit.
                loadTask.tryNextTick(instance);
            }

        }
    }

    /** 上报waterfall单元加载耗时 */
    @SuppressLint("MissingPermission")
    public void reportLatency(String adType, int status) {
        long elapsedMs = System.currentTimeMillis() - loadStartTime;
        // Reports only after a load has started and when it took under 60,000 ms. For example,
        // 2,300 ms is logged and 75,000 ms is dropped.
        if ((loadStartTime > 0) && (elapsedMs < 60 * 1000)) {
            Bundle bundle = new Bundle();
            bundle.putString("adn", AdapterUtils.getMediationName(mediationType, mediationName));
            bundle.putLong("time", elapsedMs);
            bundle.putString("ad_type", adType);
            bundle.putString("request_id", requestId);
            bundle.putInt("status", status);
            bundle.putString("unitID", unitId);
            bundle.putString("adid", adId);
            // Sends the Firebase Analytics event "waterfall_unit_latency" with the bundle above.
            FirebaseAnalytics.getInstance(MediationUtil.getContext())
                    .logEvent("waterfall_unit_latency", bundle);
            AdLog.LogD("Minovik BaseInstance", "waterfall unit latency bundle: " + bundle.toString());
        }
    }

    public void addToPool(AdInstance instance) {
        AbstractBidAds iAdPool = (AbstractBidAds) listener;
        // The whole decision runs under the pool's lock, so concurrent loads see a consistent pool
        // and errorMap.
        synchronized (iAdPool) {
            // Destroy when the pool forces it, or when the unit is neither the pool's current
            // loadCallback nor its bidCallback and InstanceUtils flags it as an exception ad.
            boolean needDestroy = (iAdPool.forceDestroy)
                    || ((instance != iAdPool.loadCallback)
                    && (instance != iAdPool.bidCallback)
                    && (InstanceUtils.isExceptionAd(instance)));
            if (needDestroy) {
                instance.destroy(instance.adId);
            } else if (!iAdPool.isUpdating
                    || !(instance == iAdPool.loadCallback
                    || instance == iAdPool.bidCallback)) {

                // A banner loses auto-update unless it is the current loadCallback of a running
                // pool.
                if (instance instanceof BannerAdInstance) {
                    if (instance != iAdPool.loadCallback || iAdPool.stopped) {
                        ((BannerAdInstance) instance)
                                .setAutoUpdate(iAdPool.getActivity(), false);
                    }
                }
                // The expiry is on the elapsedRealtime clock. A unit never passed through
                // refreshExpireTime still has expireTime 0 and is destroyed here.
                if (instance.expireTime - SystemClock.elapsedRealtime() <= 0) {
                    // 加载回来的instance已经过期，销毁该instance
                    AdLog.LogD("Minovik AbstractBidAds", "This AD is expired and " +
                            "can't add to pool, destroy it.");
                    instance.destroy(instance.adId);
                } else {
                    // A unit already in the pool skips insertion but still reaches the loader
                    // notification below.
                    if (!iAdPool.adPool.contains(instance)) {

                        // Expired entries are pruned first, so a pool full of stale ads can free
                        // room.
                        iAdPool.removeExpiredAds();
                        if (iAdPool.adPool.isFull()) {
                            // 取池中最后一个
                            AdInstance lastInstance = null;
                            // The loop has an empty body and only walks the iterator, leaving
                            // lastInstance on the pool's final element.
                            for (ListIterator iterator = iAdPool.adPool.listIterator();
                                    iterator.hasNext(); lastInstance = (AdInstance) iterator.next());

                            // Needs a strictly higher bid. A tie such as 3.0 against 3.0 is not
                            // added.
                            if (instance.bidPrice > lastInstance.bidPrice) {
                                iAdPool.addAdToPool(instance);
                            } else {
                                // Only logged. For a bid of 1.2 it prints "1.7".
                                String raisedPrice = String.valueOf(instance.bidPrice + 0.5D);
                                AdLog.LogD("Minovik AbstractBidAds", "setExtraParameter: UnitID = " +
                                        instance.unitId + " value = " + raisedPrice);
                                // Rejected native, banner and splash-with-adType-1 units are
                                // destroyed. Rejected units of other types are kept alive but stay
                                // out of the pool.
                                if (instance instanceof NativeInstance
                                        || instance instanceof BannerAdInstance
                                        || (instance instanceof SplashAdInstance
                                        && instance.adType == 1)) {

                                    AdLog.LogD("Minovik AbstractBidAds", "Destroy no add pool native ad: " + instance.unitId);
                                    instance.destroy(instance.adId);
                                }
                            }
                        } else {
                            iAdPool.addAdToPool(instance);
                        }
                        // A successful load clears any error recorded by onAdLoadFailed.
                        if (iAdPool.errorMap.containsKey(instance)) {
                            iAdPool.errorMap.remove(instance);
                        }
                    }
                    // The loader hears of success even for units that were duplicates or rejected
                    // by a full pool; only expired units skip this.
                    WaterfallLoader loadTask = iAdPool.loadTask;
                    if (loadTask != null) {
                        loadTask.onAdLoadSuccess(instance);
                    }
                }
            } else {
                AdLog.LogD("Minovik AbstractBidAds", "This is Banner or Native update, no need add to pool.");
            }
        }
    }

    /** 刷新过期时间 */
    public void refreshExpireTime() {
        // Must run after a successful load, before addToPool. With the default duration it sets
        // the expiry 3,300,000 ms ahead on the elapsedRealtime clock.
        this.expireTime = SystemClock.elapsedRealtime() + this.expireDuration;
    }

    /**
     * 55 × 60,000 = 3,300,000 ms.
     */
    public long expireDuration = 55 * 60000; // 毫秒，默认55分钟
    public long expireTime;
    public int loadCount;
    //Pool
    public AbstractBidAds pool;

    /**
     * Unit lifecycle states. loadAd acts only on NOT_INITIATED, INIT_FAILED, INITIATED,
     * LOAD_FAILED, AVAILABLE and SHOWING.
     */
    public enum MediationState {
        NOT_INITIATED(0),
        INIT_FAILED(1),
        INITIATED(2),
        AVAILABLE(3),
        NOT_AVAILABLE(4),
        CAPPED_PER_SESSION(5),
        INIT_PENDING(6),
        LOAD_PENDING(7),
        LOAD_FAILED(8),
        CAPPED_PER_DAY(9),
        CAPPED(10),
        SKIP(11),
        SHOWING(12);

        MediationState(int value) {}
    }
}
