/*
 * Builds and runs the ad loading plan for one placement, and each ad format subclass shares it.
 * addChannels turns the placement's channels into ad instances in eCPM order and splits them into
 * concurrent, serial and bidding lists, with every instance also recorded in allAds. loadAds then
 * starts a WaterfallLoader on this placement's single-thread scheduler, and loaded ads are added
 * to adPool. Expired ads are pruned from the pool before any emptiness or fullness check.
 * clearPool destroys the pooled ads and releases the running loader, and the listener callbacks
 * here are empty.
 */
package ad.manager;

import android.app.Activity;
import android.os.SystemClock;

import ad.retry.WaterfallLoader;
import ads.BannerAdInstance;
import app.nativead.NativeInstance;
import app.util3.AppUtils;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.schedulers.Schedulers;
import splash.SplashAdInstance;

import com.minovik.sdk.ad.AbstractAdListener;
import com.minovik.sdk.ad.AdPlanList;
import com.minovik.sdk.ad.AdPool;
import com.minovik.sdk.mediation.AdapterError;
import com.minovik.sdk.mediation.CustomAdsAdapter;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.server.BiddingChannel;
import com.minovik.sdk.server.Channel;
import com.minovik.sdk.server.EcpmValue;
import com.minovik.sdk.server.Placement;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.AdapterUtils;
import com.minovik.sdk.utils.MinovikInternalError;
import com.minovik.sdk.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("all")
public abstract class AbstractBidAds<T extends AdInstance> extends BaseAdLoader implements InstanceListener {
    /**
     * Holds loaded ads that are ready to show; the constructor sets its capacity from the
     * placement's inventory.
     */
    public AdPool<T> adPool = new AdPool<>();
    //廣告加載流程
    public final AdPlanList<T> allAds = new AdPlanList<>();
    /**
     * Holds bidding instances only, filled by addBiddingChannel; each one is also added to allAds.
     */
    public final AdPlanList<T> bidAds = new AdPlanList<>();
    /**
     * Holds instances whose eCPM entry has concurrency 1; all of them get priority 1.
     */
    public final AdPlanList<T> concurrentAds = new AdPlanList<>();
    /**
     * Holds instances that load one after another, with priorities 2, 3, 4 and so on in the order
     * the sorted eCPM list gives.
     */
    public final AdPlanList<T> serialAds = new AdPlanList<>();
    /**
     * Keeps the last load error per instance, and isNoFill scans it; as a ConcurrentHashMap it
     * cannot store a null key or value.
     */
    public Map<AdInstance, MinovikInternalError> errorMap = new ConcurrentHashMap<>();
    public NativeInstance bidCallback;
    public SplashAdInstance fillCallback;
    public boolean stopped = false;
    // 緩存過期時間
    public long cacheTimeoutMs = 3300000;//55 * 60 * 1000;

    public BannerAdInstance loadCallback;
    /**
     * Holds the running waterfall; null means no load round is in progress, and loadAds checks
     * this before starting a new one.
     */
    public WaterfallLoader<T> loadTask = null;
    public T shownAd;
    /**
     * Created lazily by getLoadScheduler and then reused for every load round of this placement.
     */
    public Scheduler loadScheduler = null;

    public AbstractBidAds(Placement p) {
        super(p);
        adPool.setAdCount(p.getInventory());
    }

    public void onReset() {
    }

    /**
     * Replaces any listener stored under this placement id; passing null only removes the current
     * one.
     */
    public void registerListener(AbstractAdListener  bidCallback){
        if(mapContainer.listeners.containsKey(placement.getId())){
            mapContainer.listeners.remove(placement.getId());
        }
        if(bidCallback != null){
            mapContainer.listeners.put(placement.getId(), bidCallback);
        }

    }

    /**
     * Always releases the given loader, but clears the loadTask field only when that loader is the
     * current one, so releasing an older loader leaves a newer round in place.
     */
    public void cancelLoadTask(WaterfallLoader<T> task) {
        if (loadTask != null && loadTask == task) {
            loadTask.release();
            loadTask = null;
        } else if (task != null) {
            task.release();
        }
    }

    /**
     * Null entries are skipped. The current round is cancelled after the pool is emptied, so the
     * loader does not keep a reference to destroyed ads.
     */
    public void clearPool() {
        for (T adInstance : adPool) {
            if (adInstance == null) continue;
            adInstance.destroy(placement.getId());
        }
        adPool.clear();
        destroyed = true;
        cancelLoadTask(loadTask);
    }

    public void addAdToPool(T adInstance) {
        AdLog.LogD("Minovik AbstractBidAds", "PlacementId = " + placement.getId() + " addAdToPool " + AdapterUtils.getMediationName(adInstance.mediationType, adInstance.subPlatform) + " Revenue = " + adInstance.bidPrice + " UnitID = " + adInstance.unitId);
        adPool.addAd(adInstance);
    }


    public abstract void onChannelsReady(List<Channel> channels);



    /**
     * Creates a fresh instance of the subclass's ad type, so the shared plan-building code can
     * fill in its fields.
     */
    public interface AdFactory<T extends AdInstance> {
        public T create();
    }


    /**
     * Does nothing when the channel is null or no adapter is registered for its platform id; a
     * null channel maps to id -1 before that check. isPrior only matters for splash instances,
     * where it forces adType 1. No eCPM is read here, and every bidding instance gets priority 1.
     */
    public final void addBiddingChannel(BiddingChannel biddingChannel, AdFactory<T> factory, boolean isPrior) {
        int mediationType = biddingChannel != null ? biddingChannel.getAdPlatformId() : -1;
        CustomAdsAdapter adapter = AdapterUtils.getCustomAdsAdapter(mediationType);
        if (biddingChannel == null || adapter == null) return;
        T adInstance = factory.create();
        {
            adInstance.pool = this;
            adInstance.mediationType = biddingChannel.getAdPlatformId();
            adInstance.unitId = biddingChannel.getAdUnitId();
            if(isPrior && (adInstance instanceof SplashAdInstance)){
                adInstance.adType = 1;
            }
            adInstance.appKey = biddingChannel.getAdAppId();
            adInstance.adId = placement.getId();
            placement.getT();
            adInstance.priority = 1;
        }
        adInstance.adapter = adapter;
        adInstance.expireDuration = cacheTimeoutMs;
        adInstance.listener = this;
        bidAds.addAd(adInstance);//加入到bidding的單獨隊列
        allAds.add(adInstance);//所有廣告放在這
    }

    /**
     * A channel can carry several eCPM entries, and each entry becomes its own instance. For
     * example, channel A with entries [5, 3] and channel B with [4] give the records (0,0,5),
     * (0,1,3) and (1,0,4). After sorting, each instance's fields are read back through the x
     * (channel index) and y (entry index) of its record.
     */
    public void addChannels(List<Channel> channels, AdFactory<T> factory) {//添加普通渠道

        //價格排序
        List<EcpmValue> ecpmValueList = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            for (int j = 0; j < channels.get(i).getEcpmInfoList().size(); j++) {
                ecpmValueList.add(new EcpmValue(i, j, channels.get(i).getEcpmInfoList().get(j).getEcpm()));
            }
        }
        Collections.sort(ecpmValueList, new EcpmComparator());

        int ordinal = 2;
        // At most 1000 sorted entries become instances; the rest are dropped.
        int len = ecpmValueList.size() < 1000 ? ecpmValueList.size() : 1000;
        for (int i = 0; i < len; i++) {
            Channel channel = channels.get(ecpmValueList.get(i).getX());
            int mediationType = channel != null ? channel.getAdPlatformId() : -1;
            CustomAdsAdapter adapter = AdapterUtils.getCustomAdsAdapter(mediationType);
            // A skipped entry does not use up an ordinal, so serial priorities stay consecutive.
            if (channel == null || adapter == null) continue;

            T adInstance = factory.create();
            {
                adInstance.pool = this;
                adInstance.mediationType = channel.getAdPlatformId();
                adInstance.bidPrice = channel.getEcpmInfoList().get(ecpmValueList.get(i).getY()).getEcpm();
                adInstance.unitId = channel.getEcpmInfoList().get(ecpmValueList.get(i).getY()).getAdUnitId();
                adInstance.concurrency = channel.getEcpmInfoList().get(ecpmValueList.get(i).getY()).getIfConcurrency();
                // A splash instance on platform id 10 is forced to adType 1 instead of taking the
                // entry's own type.
                if(adInstance instanceof SplashAdInstance && mediationType == 10){
                    adInstance.adType = 1;
                }else{
                    adInstance.adType = channel.getEcpmInfoList().get(ecpmValueList.get(i).getY()).getAdType();
                }
                adInstance.appKey = channel.getPlatformAppId();
                adInstance.adId = placement.getId();
                placement.getT();
                adInstance.adapter = adapter;
                adInstance.expireDuration = cacheTimeoutMs;
                adInstance.listener = this;
            }
            // For example, if the sorted entries have concurrency 1, 0, 0, they get priorities 1,
            // 2 and 3; the first goes to concurrentAds and the other two go to serialAds.
            if(adInstance.concurrency == 1){//并发loading
                adInstance.priority = 1;
                concurrentAds.addAd(adInstance);
            }else{//串行loading
                adInstance.priority = ordinal++;//如果是普通广告，要按顺序执行
                serialAds.addAd(adInstance);
            }
            allAds.add(adInstance);
        }

        // Bidding channels are appended after all waterfall entries. The second and fourth calls
        // pass isPrior true, which only changes adType for splash instances.
        addBiddingChannel(placement.getHeliumBidding(), factory, false);
        addBiddingChannel(placement.getInmobiBidding(), factory, true);
        addBiddingChannel(placement.getMintegralBidding(), factory, false);
        addBiddingChannel(placement.getMaxBidding(), factory, true);
    }



    /**
     * When the held activity is no longer available, falls back to the tracker's newest live
     * activity; this can still be null if no live activity is tracked.
     */
    public Activity getActivity() {
        if (!Utils.isActivityAvailable(activityRef.get())) {
            activityRef = new WeakReference<Activity>(ActivityTracker.SingletonHolder.INSTANCE.getTopActivity());
        }
        return activityRef.get();
    }

    /**
     * Built once per loader. It has one worker thread named with the placement id, an unbounded
     * queue and a one-minute idle timeout, so this placement's load steps run one at a time in the
     * order they are submitted.
     */
    public Scheduler getLoadScheduler() {
        if (loadScheduler == null) {
            loadScheduler = Schedulers.from(new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(),
                    new RxThreadFactory("Minovik-load-" + placement.getId())));
        }
        return loadScheduler;
    }


    /**
     * Reports onLoaded at once if an unexpired ad is already pooled. It then starts a new
     * WaterfallLoader, or, when one is already running, only sets that loader's notified flag to
     * whether a ready ad existed at this call.
     */
    public void loadAds() {
        loadPending = false;
        boolean hasReady = !isPoolEmpty();
        {
            if (hasReady) onLoaded();
            if (loadTask == null) {
                AppUtils.logEvent(MediationUtil.getContext(), Utils.stringFormat("ad_%s_request", placement.getId()));
                if (loadTask == null) {
                    loadTask = new WaterfallLoader<>(this);
                    loadTask.notified = hasReady;
                }
                Long startTime = System.currentTimeMillis();
                Objects.requireNonNull(startTime, "The item is null");
                // The start time is emitted on the placement's load scheduler. LocalResManager
                // handles it, and TaskContinuation, built with 0, handles errors.
                Observable.just(startTime)
                        .subscribeOn(getLoadScheduler())
                        .observeOn(getLoadScheduler())
                        .subscribe(new LocalResManager(this), new TaskContinuation(this, 0), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            } else {
                AdLog.LogD("Minovik RetryLoadAdInfo", " already has task placementId = " + placement.getId());
                loadTask.notified = hasReady;
            }
        }
    }

    /**
     * Loads only when the pool still has room after expired ads are pruned.
     */
    public void checkAndLoad() {
        removeExpiredAds();
        if (!adPool.isFull()) {
            loadAds();
        }
    }

    /**
     * An ad counts as expired once elapsedRealtime reaches its expireTime. For example, with
     * expireTime 10000 and a current time of 10000 the difference is 0, which is not above 0, so
     * the ad is logged, removed from the pool and destroyed.
     */
    public void removeExpiredAds() {
        for (T ads : adPool) {
            if (ads == null) {
                continue;
            }

            if (ads.expireTime - SystemClock.elapsedRealtime() > 0) continue;
            AppUtils.logEventWithParam(MediationUtil.getContext(), "expired_ad", "unitId", ads.unitId);
            adPool.remove(ads);
            AdLog.LogD("Minovik AbstractBidAds", "Channel " + ads.mediationType + ": " + ads.unitId + " is expired and remove it from pool, isUseCache: " + ads.useCache);
            AdLog.LogD("Minovik AbstractBidAds", "after checkExpiryTime adpoll size =" + adPool.size() + " placementid=" + placement.getId());
            ads.destroy(placement.getId());
        }
    }

    /**
     * Expired ads are pruned first, so an ad past its expiry never counts as ready.
     */
    public boolean isPoolEmpty() {
        removeExpiredAds();
        return adPool.isEmpty();
    }

    /**
     * Converts seconds to milliseconds; for example, an interval of 30 gives 30000.
     */
    public long getDisplayIntervalMs() {
        int interval = placement.getDisplayInterval();
        return interval * 1000;
    }

    /**
     * Checks the errors one at a time, and the first match decides the answer. A network message
     * ("No network", "Unable to resolve host") gives false, and a no-fill or no-content message
     * gives true. An empty map or no match gives false. The map has no fixed order, so which error
     * is checked first is not fixed either.
     */
    public boolean isNoFill(){
        if(errorMap != null && errorMap.values() != null){
            for(MinovikInternalError error : errorMap.values()){
                String msg = error != null ? error.getErrorMessage() : null;
                if(msg != null){
                    if(msg.contains("No network") || msg.contains("Unable to resolve host")){
                        return false;
                    }
                }
                if(msg != null && (msg.contains("NO_FILL") || msg.contains("No Fill") || msg.contains("No fill") || msg.contains("no content") || msg.contains("No Content"))){
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void load() {
        loadAds();
    }

    /**
     * Showing only calls onReset here, and onReset is empty in this class.
     */
    @Override
    public void show() {
        onReset();
    }

    /**
     * Tells the placement's listener that the round loaded an ad; each format reports it its way.
     */
    public void onLoaded() {
    }

    /**
     * Tells the placement's listener that the round ended without an ad.
     */
    public void onLoadFailed() {
    }

    /**
     * These InstanceListener callbacks come from individual ad instances, because the add methods
     * set each instance's listener to this loader; all of them are empty here.
     */
    @Override
    public void onShown(AdInstance adInstance) {
    }

    @Override
    public void onClosed(AdInstance instance) {
    }

    @Override
    public void onLoadFailed(AdInstance instance, AdapterError minovikAdError) {
    }

    @Override
    public void onLoaded(AdInstance adInstance) {
    }

    @Override
    public void onShowFailed(AdInstance instance, AdapterError error) {
    }

    @Override
    public void onAdDisplayed(AdInstance instance) {
    }

    @Override
    public void onAdDisplayFailed(AdInstance instance, AdapterError error) {
    }

    @Override
    public void onAdHidden(AdInstance instance) {
    }

    @Override
    public void onAdClosed(AdInstance instance) {
    }

    @Override
    public void onAdImpression(AdInstance instance) {
    }

    @Override
    public void onUserRewarded(AdInstance instance) {
    }

}
