/*
 * Runs one placement's ad load session. startLoad resets the round, starts bidding and concurrent
 * ads at once, and splits the serial ads into batches no larger than the placement's max
 * concurrency. A timer on the placement's load scheduler then hands that batch queue to
 * WaterfallTimerCallback. Each success goes through onAdLoadSuccess and tryNextTick, which can cut
 * the pending delay short. onWaterfallFinish logs analytics and then either ends the session
 * through cancelLoadTask or schedules an exponential-backoff retry; release stops all timers and
 * sets finished, after which startLoad and onWaterfallFinish do nothing.
 */
package ad.retry;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import app.util3.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.minovik.sdk.ad.AdPlanList;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.AdapterUtils;
import com.minovik.sdk.utils.Utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class WaterfallLoader<T extends AdInstance> {

    public final AbstractBidAds<T> placement;
    /**
     * Number of retries scheduled so far; it drives the backoff delay and the stop at 5, and only
     * release resets it.
     */
    public int failedCount = 0;
    public final String sessionId;
    /**
     * startLoad clears it, so it only covers the current round.
     */
    public final AdPlanList<T> loadedAds = new AdPlanList<>(); // 用来标记已经瀑布流（包括竞价）加载完成的ad列表。
    /**
     * Filtered concurrentAds started at the start of the round; null when the placement has no
     * concurrent ads.
     */
    public AdPlanList<T> secondaryAds;// 用于标记再次后二级广告列表
    public WaterfallLoader<T>.PendingLoad waterfallTask = new PendingLoad();
    /**
     * One timer Observable per delay value. Observable.timer is cold, so each new subscription
     * still counts down from zero; reuse only avoids rebuilding the pipeline.
     */
    public final ConcurrentHashMap<Long, Observable<Long>> delayedTasks = new ConcurrentHashMap<>();
    public AdInstance loadedAd;// 用来标记最近一次加载成功的Ad

    /**
     * Pending backoff retry; while it is live, later finishes do not schedule another one.
     */
    public Disposable retryDisposable;
    /**
     * Set when an ad from serialAds succeeds. It lets tryNextTick skip the remaining delay and
     * picks between the success and retry paths in onWaterfallFinish.
     */
    public boolean hasPriorityLoaded = false;
    /**
     * Set only by release; once true, startLoad and onWaterfallFinish return at once.
     */
    public boolean finished = false;
    /**
     * Shared by the success post and the failure post, so at most one of them runs per round;
     * startLoad presets it to true when the pool already holds ads.
     */
    public boolean notified;
    /**
     * Ads started but not yet ended. Neither startLoad nor release clears it, so an ad still
     * loading from an earlier round is skipped by filterAds and startLoadAds.
     */
    public final AdPlanList<T> loadingAds = new AdPlanList<>();
    /**
     * Taken once at construction, so the time in waterfall_depth includes all earlier rounds and
     * retry waits.
     */
    public final long startTime;

    public WaterfallLoader(AbstractBidAds<T> placement) {
        this.startTime = System.currentTimeMillis();
        this.placement = placement;

        // Hashes the placement id, the current millis and a random term so each loader gets its
        // own id, which is passed to every ad started by startLoadAds.
        sessionId = Utils.md5(placement.placement.getId() + System.currentTimeMillis() + Math.random() * 100);
    }

    /**
     * Returns a new list in input order without the ads already in the placement pool or already
     * loading; an empty input gives an empty list.
     */
    public final AdPlanList<T> filterAds(AdPlanList<T> ads) {
        AdPlanList<T> filterAds = new AdPlanList<>();
        for (T ad : ads) {
            if (!placement.adPool.contains(ad) && !loadingAds.contains(ad)) {
                filterAds.add(ad);
            } else {
                AdLog.LogD("Minovik RetryLoadAdInfo", "filterAd = " + ad.unitId + " PlacementId = " + placement.placement.getId());
            }
        }
        return filterAds;
    }

    /**
     * A non-null queue or a non-zero delay schedules WaterfallTimerCallback with the queue after
     * the delay; only a zero delay with no queue finishes the waterfall directly. The subscription
     * replaces waterfallTask.disposable, which tryNextTick and PendingLoad.clear dispose.
     */
    public void waterfallLoad(long waterFallDelayTime, final ConcurrentLinkedQueue<AdPlanList<T>> list) {
        AdLog.LogD("Minovik RetryLoadAdInfo", "waterFallLoad delayTime = " + waterFallDelayTime + " queue = " + list + " PlacementId = " + placement.placement.getId());
        if (list != null || waterFallDelayTime != 0) {
            Observable<Long> delayedObservable = this.delayedTasks.get(waterFallDelayTime);
            if (delayedObservable == null) {
                Scheduler loadScheduler = this.placement.getLoadScheduler();
                delayedObservable = Observable.timer(waterFallDelayTime, TimeUnit.MILLISECONDS, loadScheduler)
                        .subscribeOn(loadScheduler);
                delayedTasks.put(waterFallDelayTime, delayedObservable);
            }

            waterfallTask.disposable = delayedObservable.subscribe(
                    new WaterfallTimerCallback(this, list),
                    new CallbackAdapter(this),
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
            );
        } else {
            onWaterfallFinish();
        }
    }

    /**
     * Moves the ended ad from loadingAds to loadedAds. When every secondary ad has ended, or a
     * serial ad has succeeded, the next step runs at once with zero delay; with a null queue that
     * call goes straight to onWaterfallFinish.
     */
    public final void tryNextTick(AdInstance ad) {
        loadingAds.remove(ad);
        loadedAds.add((T) ad);//记录加载结束的广告
        if ((secondaryAds != null && !secondaryAds.isEmpty() && loadedAds.containsAll(secondaryAds)) || hasPriorityLoaded) {//瀑布流和广告已经加载完毕，直接进行下一个瀑布流
            AdLog.LogD("Minovik RetryLoadAdInfo", "runNextTick PlacementId = " + placement.placement.getId());
            // Disposing first stops the old timer from firing a second step for the same queue.
            if (waterfallTask.disposable != null && !waterfallTask.disposable.isDisposed()) {
                waterfallTask.disposable.dispose();
            }
            waterfallLoad(0, waterfallTask.queue);
        }
    }

    /**
     * The type label only affects logging: a non-empty loadType wins, otherwise concurrency == 1
     * gives "concurrency". Each ad enters loadingAds before showAdWithPlacement, so an ad listed
     * twice or already loading starts only once.
     */
    public final void startLoadAds(AdPlanList<T> waitingLoadAds, String loadType) {
        for (T waitingLoadAd : waitingLoadAds) {
            String type = waitingLoadAd.concurrency == 1 ? "concurrency" : "normal";
            if (!TextUtils.isEmpty(loadType)) {
                type = loadType;
            }
            AdLog.LogD("Minovik RetryLoadAdInfo", "start load " + type + " PlacementId = " + placement.placement.getId() + ", channel = " + waitingLoadAd.mediationType + ", UnitId = " +
                    waitingLoadAd.unitId + ", adLevel = " + waitingLoadAd.level);
            if (!loadingAds.contains(waitingLoadAd)) {
                loadingAds.add(waitingLoadAd);
                waitingLoadAd.showAdWithPlacement(placement.getActivity(), sessionId);
            } else {
                AdLog.LogD("Minovik RetryLoadAdInfo", "cancel load instance is loading " + type + " PlacementId = " + placement.placement.getId() +
                        ", channel = " + waitingLoadAd.mediationType + ", UnitId = " +
                        waitingLoadAd.unitId);
            }

        }
    }

    /**
     * Returns at once after release. Otherwise it follows the failure or success path by
     * hasPriorityLoaded and pool state, and each ending path calls placement.cancelLoadTask(this).
     */
    public final void onWaterfallFinish() {
        if (finished) {
            return;
        }
        AdLog.LogD("Minovik RetryLoadAdInfo", "waterFallLoad onFinish PlacementId = " + placement.placement.getId());
        // The event holds the placement id, the mediation name and level of the last success (null
        // and -1 when there is none) and the milliseconds since construction.
        Bundle bundle = new Bundle();
        bundle.putString("adid", placement.placement.getId());
        bundle.putString("adn", loadedAd == null ? null : AdapterUtils.getMediationName(loadedAd.mediationType, loadedAd.mediationName));
        bundle.putInt("depth", loadedAd == null ? -1 : loadedAd.level);
        bundle.putLong("time", System.currentTimeMillis() - startTime);
        FirebaseAnalytics.getInstance(MediationUtil.getContext()).logEvent("waterfall_depth", bundle);
        AdLog.LogD("Minovik RetryLoadAdInfo", "waterfall depth bundle: " + bundle.toString());
        AdLog.LogD("Minovik RetryLoadAdInfo", "onFinish " + placement.placement.getId() + " pool is empty: " + placement.isPoolEmpty() + ", time: " + (System.currentTimeMillis() - startTime));

        AdLog.LogD("Minovik RetryLoadAdInfo", "waterFallFinish PlacementId = " + placement.placement.getId());
        // Failure path: no serial ad succeeded this round, or the pool is empty anyway.
        if ((!hasPriorityLoaded) || placement.isPoolEmpty()) {
            if (!notified) {
                notified = true;
                AdLog.LogD("Minovik RetryLoadAdInfo", "notifyLoadFailed  PlacementId = " + placement.placement.getId());
                MediationUtil.runOnUiThread(new ActionRunnable(this, 0));
            }
            // 没有瀑布流队列或已重试5次时不再重试
            if (waterfallTask.queue == null || failedCount == 5) {
                AppUtils.logEvent(MediationUtil.getContext(), Utils.stringFormat("ad_%s_loaded", placement.placement.getId()));
                placement.cancelLoadTask(this);
                return;
            }

            ActivityManager.MemoryInfo memoryInfo = Utils.getMemoryInfo();
            if (memoryInfo.lowMemory) {
                // availMem is in bytes. Shifting by 10 and then dividing by 1024 gives whole
                // megabytes: 314572800 bytes becomes 307200 KB and then 300 MB.
                long availMem = memoryInfo.availMem >> 10;
                long Memory = availMem / 1024;
                AdLog.LogD("Minovik RetryLoadAdInfo", "Memory = " + Memory + "MB " + "failedCount = " + failedCount +
                        " PlacementId = " + placement.placement.getId() + " lowMemory = " + memoryInfo.lowMemory);
                AppUtils.logEventWithParam(MediationUtil.getContext(), Utils.stringFormat("low_memory_%sM", String.valueOf(Memory)), "placementId", placement.placement.getId());
            }

            AdLog.LogD("Minovik RetryLoadAdInfo", "retryLoad PlacementId = " + placement.placement.getId() + " load failed " + "failedCount = " + failedCount);
            // A live retryDisposable means a retry is already waiting, so no second timer is
            // added.
            if (retryDisposable == null || retryDisposable.isDisposed()) {
                if (failedCount > 0) {
                    AppUtils.logEventWithParam(MediationUtil.getContext(), Utils.stringFormat("ad_reload_fail_%sth", String.valueOf(failedCount)), "placementId", placement.placement.getId());
                }
                //指数级增加时间
                double pow = Math.pow(2, failedCount);
                // The delay doubles per retry: failedCount 0 gives 2000 ms, then 4000, 8000 and
                // 16000, and 32000 ms for the fifth retry.
                long time = (long) (2000 * pow);
                AdLog.LogD("Minovik RetryLoadAdInfo", "retryLoad PlacementId = " + placement.placement.getId() + " failedCount = " + (failedCount + 1) + " start time = " + time);
                // The fail event above used the old count and the start event below uses the new
                // one, so the second retry logs ad_reload_fail_1th and then ad_start_reload_2th.
                failedCount++;
                AppUtils.logEventWithParam(MediationUtil.getContext(), Utils.stringFormat("ad_start_reload_%sth", String.valueOf(failedCount)), "placementId", placement.placement.getId());
                Scheduler loadScheduler = placement.getLoadScheduler();
                retryDisposable = Observable.timer(time, TimeUnit.MILLISECONDS, loadScheduler)
                        .subscribeOn(loadScheduler)
                        .subscribe(
                                new AttributionCallback(this, this.placement),
                                new RetryErrorCallback(this, this.placement),
                                Functions.EMPTY_ACTION,
                                Functions.emptyConsumer()
                        );
            } else {
                AdLog.LogD("Minovik RetryLoadAdInfo", "retryLoad PlacementId = " + placement.placement.getId() + " isRetry = true");
            }
        } else if (hasPriorityLoaded) {
            AdLog.LogD("Minovik RetryLoadAdInfo", "retryLoad onSuccess placementId = " + placement.placement.getId() + " failedCount = " + failedCount);
            if (failedCount > 0) {
                AppUtils.logEventWithParam(MediationUtil.getContext(), Utils.stringFormat("ad_reload_success_%sth", String.valueOf(failedCount)), "placementId", placement.placement.getId());
            }

            for (AdInstance instance : placement.adPool) {
                AdLog.LogD("Minovik RetryLoadAdInfo", "AdPool allAd : ad = " + instance.unitId + " MediationName = " + AdapterUtils.getMediationName(instance.mediationType, instance.mediationName) + " PlacementId = " + placement.placement.getId());
            }

            AppUtils.logEvent(MediationUtil.getContext(), Utils.stringFormat("ad_%s_loaded", placement.placement.getId()));
            placement.cancelLoadTask(this);
        }
    }

    /**
     * The first success of a round posts LayoutRefreshTask on the UI thread only if nothing was
     * notified yet and the pool is not empty.
     */
    public void onAdLoadSuccess(AdInstance ad) {
        AdLog.LogD("Minovik RetryLoadAdInfo", "onAdLoadSuccess instance UnitID = " + ad.unitId + " PlacementId = " + placement.placement.getId());
        if (loadedAd == null && !notified && !placement.isPoolEmpty()) {
            notified = true;
            AdLog.LogD("Minovik RetryLoadAdInfo", "notifyLoadSuccess UnitID = " + ad.unitId + " PlacementId = " + placement.placement.getId());
            MediationUtil.runOnUiThread(new LayoutRefreshTask(placement, 0));
        }
        loadedAd = ad;
        // Only serial ads count as priority; bidding and concurrent successes just update loadedAd
        // and loadedAds.
        if (placement.serialAds.contains(ad) && !hasPriorityLoaded) {
            hasPriorityLoaded = true;
        }
        tryNextTick(ad);
    }

    /**
     * Stops the pending waterfall step and the retry, drops cached timers and per-round state, and
     * marks the loader finished; loadingAds is left as it is.
     */
    public void release() {
        AdLog.LogD("Minovik RetryLoadAdInfo", "retryLoad release PlacementId = " + placement.placement.getId() + " failedCount = " + failedCount);
        if (waterfallTask != null) {
            waterfallTask.clear();
        }
        if (retryDisposable != null && !retryDisposable.isDisposed()) {
            retryDisposable.dispose();
            retryDisposable = null;
        }
        delayedTasks.clear();
        loadedAds.clear();
        secondaryAds = null;
        loadedAd = null;
        finished = true;
        failedCount = 0;
    }

    /**
     * Resets per-round state. notified starts true when the pool already has ads, so such a round
     * sends no notification.
     */
    public void startLoad() {
        AdLog.LogD("Minovik RetryLoadAdInfo", "startLoad " + "failedCount = " + failedCount + " PlacementId = " + placement.placement.getId() + " isFinish = " + finished);
        if (finished) {
            return;
        }

        loadedAds.clear();
        secondaryAds = null;
        loadedAd = null;
        notified = !placement.isPoolEmpty();
        hasPriorityLoaded = false;
        waterfallTask.clear();

        long D2ADelay;

        AdLog.LogD("Minovik RetryLoadAdInfo", "init normalAd");
        CopyOnWriteArrayList<T> normalList = placement.serialAds;
        if (normalList != null && !normalList.isEmpty()) {
            waterfallTask.queue = new ConcurrentLinkedQueue<>();

            ConcurrentLinkedQueue<AdPlanList<T>> queue = waterfallTask.queue;

            AdPlanList<T> normalAdPart = new AdPlanList<>();
            // Ads already in the pool or loading are skipped, and a batch closes as soon as it
            // reaches getMaxConcurrent. With a max of 2 and serial ads A to E, where B is pooled,
            // A and C form the first batch and D and E the second.
            for (T normalInstance : placement.serialAds) {//这里需要根据并发数做拆
                if (!placement.adPool.contains(normalInstance) && !loadingAds.contains(normalInstance)) {
                    normalAdPart.addAd(normalInstance);
                } else {
                    AdLog.LogD("Minovik RetryLoadAdInfo", "filterAd normalAdPart = " + normalInstance.unitId + " PlacementId = " + placement.placement.getId());
                }
                if (normalAdPart.size() == placement.placement.getMaxConcurrent()) {
                    queue.add(normalAdPart);
                    normalAdPart = new AdPlanList<>();
                }
            }
            // Leftover ads form a final, smaller batch.
            if (normalAdPart.size() > 0) {
                queue.add(normalAdPart);
            }
            AdLog.LogD("Minovik RetryLoadAdInfo", "waterFallQueue size = " + waterfallTask.queue.size() + "PlacementId = " + placement.placement.getId());
        }

        AdLog.LogD("Minovik RetryLoadAdInfo", "manager.getNormalList() size = " + placement.serialAds.size() + "PlacementId = " + placement.placement.getId());
        AdLog.LogD("Minovik RetryLoadAdInfo", "manager.getMaxConcurrent() = " + placement.placement.getMaxConcurrent() + "PlacementId = " + placement.placement.getId());
        // Bidding ads start immediately and never enter the waterfall queue.
        startLoadAds(filterAds(placement.bidAds), "biding");

        // With no serial queue and no concurrent list, the delay is 10000 ms to wait for bidding.
        // A concurrent list that filters to empty, or a missing concurrent list with a serial
        // queue, gives 0.
        if (placement.concurrentAds != null && !placement.concurrentAds.isEmpty()) {
            secondaryAds = filterAds(placement.concurrentAds);
            // Started concurrent ads hold the first batch back 10000 ms, unless tryNextTick cuts
            // the wait short once they have all ended.
            if (!secondaryAds.isEmpty()) {
                D2ADelay = 10000;
                startLoadAds(secondaryAds, null);
            } else {
                D2ADelay = 0;
            }
        } else {
            D2ADelay = 0;
        }
        // 只有竞价广告时延时10s再结束瀑布流
        waterfallLoad(waterfallTask.queue != null || secondaryAds != null ? D2ADelay : 10000, waterfallTask.queue);
    }

    /**
     * Holds the remaining serial batches and the subscription of the step now waiting. clear
     * disposes the subscription and drops the queue, after which waterfallLoad(0, queue) finishes
     * the waterfall.
     */
    public class PendingLoad {

        public ConcurrentLinkedQueue<AdPlanList<T>> queue;
        public Disposable disposable;

        public void clear() {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }

            if (queue != null) {
                queue.clear();
                queue = null;
            }
        }
    }
}
