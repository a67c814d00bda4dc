/*
 * Routes each public ad call, keyed by placement id, to one per-placement manager held in a shared
 * map. initManagers fills that map from server configuration. It picks a manager class from each
 * placement's type string and records the id in a per-type list, and the get*Id methods return the
 * first entry of that list. The readiness, show, load, listener, size, container and destroy
 * methods all look the manager up through getManager, and they only log when it is absent. A
 * LoadTask registered with the activity tracker at construction rescans the managers when the app
 * returns to the foreground. It then schedules a delayed reload pass for placements whose pool
 * holds entries yet reports empty, ordered by the ad-type level table.
 */
package ad.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import ads.BannerAdInstance;
import ads.BannerManager;
import ad.interstitial.InterstitialManager;
import ad.manager.ActivityTracker;
import ad.manager.ActivityTracker.ForegroundListener;
import app.nativead.NativeInstance;
import app.nativead.NativeManager;
import app.reward.RewardedVideoManager;
import app.rewarded.RewardedInterstitialManager;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import session.SessionState;
import splash.SplashAdInstance;
import splash.SplashAdManager;
import app.util3.AppUtils;

import com.minovik.sdk.InitCallback;
import com.minovik.sdk.NativeSplashActivity;
import com.minovik.sdk.MinovikAdRevenueListener;
import com.minovik.sdk.ad.banner.AdSize;
import com.minovik.sdk.ad.banner.BannerAdListener;
import com.minovik.sdk.ad.interstitial.InterstitialAdListener;
import com.minovik.sdk.ad.nativead.NativeAdListener;
import com.minovik.sdk.ad.nativead.NativeAdView;
import com.minovik.sdk.ad.reward.RewardAdListener;
import com.minovik.sdk.ad.rewardinterstitial.RewardInterstitialAdListener;
import com.minovik.sdk.ad.splash.SplashAdListener;
import com.minovik.sdk.mediation.AdapterErrorBuilder;
import com.minovik.sdk.mediation.AdnAdInfo;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.server.Placement;
import com.minovik.sdk.server.ServerConfigurations;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.CommonConstants;
import com.minovik.sdk.utils.MinovikError;
import com.minovik.sdk.utils.SpUtils;
import com.minovik.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * 入口、管理类。Mgr入口类
 */
public class MinovikManager {

    /**
     * Shared instance; set by getInstance on first use, but the public constructor can also create
     * further instances.
     */
    public static MinovikManager instance;

    /**
     * Lazily creates the shared instance on the first call and returns the same object afterwards.
     * Because the constructor registers a listener, every construction adds one more LoadTask to
     * the tracker's listener set.
     */
    public static MinovikManager getInstance() {
        if (instance == null) {
            instance = new MinovikManager();
        }
        return instance;
    }

    /**
     * Registers a new inner LoadTask with the ActivityTracker singleton's listener set, so
     * foreground and background events reach this instance's managers map.
     */
    public MinovikManager() {
        ForegroundListener listener = new LoadTask();
        ActivityTracker.SingletonHolder.INSTANCE.listeners.add(listener);
    }

    /**
     * Reacts to app foreground and background changes. It is an inner (non-static) class, so it
     * reads the enclosing instance's managers and adTypeLevels directly. Placement ids that need
     * reloading accumulate in queue, which is created on first need and handed, through this task,
     * to CallbackAdapter.
     */
    public class LoadTask implements ForegroundListener {
            public ConcurrentLinkedQueue<String> queue = null;
            /**
             * Starts true, so any onForeground received before the first onBackground is ignored;
             * once cleared it is never set back to true in this class.
             */
            public boolean ignoreFirst = true;
            @Override
            public void onBackground() {
                AdLog.LogD("MinovikManager", "appToBackground");
                ignoreFirst = false;
            }
            /**
             * Schedules a single timer on the io scheduler that fires after delay milliseconds.
             * The tick goes to a CallbackAdapter wrapping this task, and any error goes to
             * ErrorCallback.ONE. Nothing is scheduled when the queue was never created or is
             * empty. onForeground passes 0, so the timer fires as soon as the scheduler runs it.
             */
            public final void loadQueuedAds(long delay) {
                if (queue!=null && !queue.isEmpty()) {
                    AdLog.LogD("MinovikManager", "appToForeground loadAd queue = "+queue.size() + " queneList="+queue.toString());
                    Observable.timer(delay, TimeUnit.MILLISECONDS, Schedulers.io()).subscribe(new CallbackAdapter(this), ErrorCallback.ONE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                } else {
                    AdLog.LogD("MinovikManager", "appToForeground loadAd queue = null");
                }
            }
            @Override
            public void onForeground() {
                AdLog.LogD("MinovikManager", "appToForeground");
                if (ignoreFirst) return;
                // Resets the init failure counter on every counted return to the foreground. This
                // happens before the early return for an empty map, so the counter is cleared even
                // when no placements exist.
                AdInitManager.failedCount = 0;
                if (managers.isEmpty()) return;
                // The keys are copied into an array because the sort below works in place on an
                // array, while the concurrent map itself has no defined order.
                String[] keys = new String[managers.size()];
                int i = 0;
                for (String key : managers.keySet()) {
                    keys[i] = key;
                    i++;
                }
                // Orders the ids using the managers map and the level table, so queueing follows
                // ad-type priority rather than map order. The table ranks native at LEVEL_1_MAX
                // and splash at LEVEL_5_MIN.
                Utils.quickSort(keys, 0, keys.length - 1, managers, adTypeLevels.getADTypeLevels());
                for (String key : keys) {
                    final AbstractBidAds manager = managers.get(key);
                    if (manager != null) {
                        // A placement is queued only when its pool list holds entries but
                        // isPoolEmpty() reports true; a pool with no entries at all is skipped.
                        // Each queued id is also recorded as an ad_foreground_expired analytics
                        // event.
                        if (!manager.adPool.isEmpty() && manager.isPoolEmpty()) {
                            if (queue==null) queue = new ConcurrentLinkedQueue<>();
                            queue.offer(key);
                            AdLog.LogD("MinovikManager", "appToForeground queue add placementId = " + key);
                            AppUtils.logEventWithParam(MediationUtil.getContext(), "ad_foreground_expired", "placementId", key);
                        }
                    }
                }
                loadQueuedAds(0);
            }
    }

    /**
     * 所有通过sdk注册进来的回调接口
     */
    public final CopyOnWriteArraySet<InitCallback> initCallbacks =
            new CopyOnWriteArraySet<>();

    /**
     * Holds the priority of each ad type used to order the foreground reload scan; within this
     * class only the levels map is read.
     */
    public static class AdTypeLevels {
        public boolean ready = false;
        public boolean debug = false;
        public boolean disabled = false;
        public Map<CommonConstants.ADTYPE, CommonConstants.ADTYPELEVEL> levels;

        // Lazily builds the load priority of each ad type
        public Map<CommonConstants.ADTYPE, CommonConstants.ADTYPELEVEL> getADTypeLevels() {
            // Built once on the first call and reused afterwards. Reward video and reward
            // interstitial share LEVEL_3, so the sort decides their order relative to each other.
            if (levels == null) {
                levels = new HashMap<>();
                levels.put(CommonConstants.ADTYPE.AD_TYPE_NATIVE_CN, CommonConstants.ADTYPELEVEL.LEVEL_1_MAX);
                levels.put(CommonConstants.ADTYPE.AD_TYPE_INTERSTITIAL_CN, CommonConstants.ADTYPELEVEL.LEVEL_2);
                levels.put(CommonConstants.ADTYPE.AD_TYPE_REWARD_VIDEO_CN, CommonConstants.ADTYPELEVEL.LEVEL_3);
                levels.put(CommonConstants.ADTYPE.AD_TYPE_REWARD_INTERSTITIAL_CN, CommonConstants.ADTYPELEVEL.LEVEL_3);
                levels.put(CommonConstants.ADTYPE.AD_TYPE_BANNER_CN, CommonConstants.ADTYPELEVEL.LEVEL_4);
                levels.put(CommonConstants.ADTYPE.AD_TYPE_SPLASH_CN, CommonConstants.ADTYPELEVEL.LEVEL_5_MIN);
            }
            return levels;
        }
    }

    /**
     * 3,300,000 ms is 55 minutes. initManagers copies it into every configured manager's
     * cacheTimeoutMs, so a change here takes effect at the next initManagers call.
     */
    public long defaultIntervalMs = 3300000L;

    public final SessionState sessionState = new SessionState();
    public final AdTypeLevels adTypeLevels = new AdTypeLevels();

    /**
     * Keyed by placement id. Entries are added only in initManagers and never removed in this
     * class, so every lookup depends on that call having run.
     */
    public final Map<String, AbstractBidAds> managers = new ConcurrentHashMap<>();
    /**
     * Per-type id lists, kept in configuration order. Each get*Id method returns the first entry,
     * so the first placement of a type in the server list becomes the default id for that type.
     */
    public final List<String> interstitialIds = new ArrayList<>();
    public final List<String> rewardIds = new ArrayList<>();
    public final List<String> bannerIds = new ArrayList<>();
    public final List<String> nativeIds = new ArrayList<>();
    public final List<String> splashIds = new ArrayList<>();
    public final List<String> rewardInterstitialIds = new ArrayList<>();


    /**
     * Returns the sentinel "-1" when no interstitial placement was configured. Unless a placement
     * really has that id, calls made with it find no manager and only log.
     */
    public String getInterstitialId() {
        return interstitialIds.size() > 0 ? interstitialIds.get(0) : "-1";
    }

    public String getRewardId() {
        return rewardIds.size() > 0 ? rewardIds.get(0) : "-1";
    }

    public String getBannerId() {
        return bannerIds.size() > 0 ? bannerIds.get(0) : "-1";
    }

    public String getNativeId() {
        return nativeIds.size() > 0 ? nativeIds.get(0) : "-1";
    }

    public String getRewardInterstitialId() {
        return rewardInterstitialIds.size() > 0 ? rewardInterstitialIds.get(0) : "-1";
    }

    public String getSplashId() {
        return splashIds.size() > 0 ? splashIds.get(0) : "-1";
    }


    /**
     * Null-safe lookup: a null id returns null before reaching the ConcurrentHashMap, which would
     * throw on a null key.
     */
    public AbstractBidAds getManager(String placementId) {
        if (placementId == null) return null;
        if (managers != null && managers.containsKey(placementId)) {
            return managers.get(placementId);
        }
        return null;
    }

    /**
     * Returns at once when the placement list is null. For each placement, a manager is created
     * only if its id is not yet in the map; an id that is already known logs an error and keeps
     * its existing manager. In both cases the manager found afterwards gets the default cache
     * timeout and the placement's channel list. Calling this again with a changed configuration
     * therefore refreshes the channels on existing managers.
     */
    public void initManagers(ServerConfigurations configurations) {
        if (configurations.getPlacementList() == null) return;
        for (Placement placement : configurations.getPlacementList()) {
            AdLog.LogD("MinovikManager", "initBid: placement " + placement.toString());
            AdLog.LogD("MinovikManager", "initManagers placement: " + placement.getId());
            String id = placement.getId();
            if (managers == null || managers.containsKey(id)) {
                AdLog.LogE("MinovikManager", "initManagers: managers == null || managers.containsKey");
            } else {
                // The type string must equal one of six literals exactly; any other value creates
                // no manager, so the lookup below returns null and the placement is skipped apart
                // from its logs. Each case also appends the id to the matching list. Because known
                // ids never reach this switch, an id appears in at most one list, once.
                switch (placement.getT()) {
                    case "\u539f\u751f\u5e7f\u544a":
                        managers.put(id, new NativeManager(placement));
                        nativeIds.add(placement.getId());
                        break;
                    case "\u6a2a\u5e45\u5e7f\u544a":
                        managers.put(id, new BannerManager(placement));
                        bannerIds.add(placement.getId());
                        break;
                    case "\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a":
                        managers.put(id, new RewardedVideoManager(placement));
                        rewardIds.add(placement.getId());
                        break;
                    case "\u63d2\u5c4f\u5e7f\u544a":
                        managers.put(id, new InterstitialManager(placement));
                        interstitialIds.add(placement.getId());
                        break;
                    case "\u63d2\u9875\u5f0f\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a":
                        managers.put(id, new RewardedInterstitialManager(placement));
                        rewardInterstitialIds.add(placement.getId());
                        break;
                    case "\u5f00\u5c4f\u5e7f\u544a":
                        managers.put(id, new SplashAdManager(placement));
                        splashIds.add(placement.getId());
                        break;
                }
            }
            // Looked up again instead of reusing the switch result, so ids that were already
            // present also receive the timeout and the channel list.
            final AbstractBidAds manager = getManager(placement.getId());
            if (manager != null) {
                manager.cacheTimeoutMs = defaultIntervalMs;
                manager.onChannelsReady(placement.getChannelList());
            }
        }
    }

    /**
     * The cast means an id configured as another ad type throws ClassCastException instead of
     * logging. For a matching manager, the call is forwarded to onReset; the other typed methods
     * below follow the same cast rule.
     */
    public void showInterstitial(String placementId) {
        final InterstitialManager manager = (InterstitialManager)getManager(placementId);
        if (manager != null) {
            manager.onReset();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * True only when isAdReady passes, which may start a load, and the interstitial manager's
     * canShow also agrees.
     */
    public boolean isInterstitialReady(String placementId) {
        boolean poolReady = isAdReady(placementId);
        if (poolReady) {
            final InterstitialManager manager = (InterstitialManager) getManager(placementId);
            if (manager != null) {
                return manager.canShow();
            } else {
                AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
            }
        }
        return false;
    }

    /**
     * Type-agnostic variant: accepts any manager without a cast and forwards the call to onReset.
     */
    public void showAd(String placementId) {
        final AbstractBidAds manager = getManager(placementId);
        if (manager != null) {
            manager.onReset();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    public void showSplashAd(String placementId) {
        final SplashAdManager manager = (SplashAdManager)getManager(placementId);
        if (manager != null) {
            // Example: interval 60,000 ms and a stored show time of now − 20,000. Then 60,000 +
            // (now − 20,000) > now, so the show is refused and the log reports 40,000 ms still
            // needed. A stored time of 0 or less skips the check.
            if (manager.getDisplayIntervalMs() > 0) {
                AdLog.LogD("Minovik SpManager", "showAds getDisplayInterval = " + manager.getDisplayIntervalMs());
                long showTime = SpUtils.getSplashShowTime(manager.placement.getId());
                if (showTime > 0 && manager.getDisplayIntervalMs() + showTime > System.currentTimeMillis()) {
                    AdLog.LogD("Minovik SpManager", "The display interval is not reached and can't show, still need: " + (manager.getDisplayIntervalMs() + showTime - System.currentTimeMillis()));
                    // The refusal is reported only to the listener registered in mapContainer for
                    // the placement of a wrapper around the pool's current ad. With no container
                    // or no listener, nobody is notified, and the method still returns without
                    // showing.
                    MapContainer mapContainer = manager.mapContainer;
                    if (mapContainer != null) {
                        AdWrapper adWrapper = new AdWrapper(manager.adPool.currentAd(), 0);
                        MinovikError err = new MinovikError(-1, "The display interval is not reached", 0);
                        SplashAdListener listener = (SplashAdListener) mapContainer.listeners.get(adWrapper.getPlacement());
                        if (listener != null) {
                            listener.onSplashAdShowFailed(adWrapper, err);
                        }
                    }
                    return;
                }
            }
            CopyOnWriteArrayList<?> adPool = manager.adPool;
            // An empty or missing pool makes the call do nothing, with no callback at all.
            if (adPool != null && !adPool.isEmpty()) {
                SplashAdInstance ad = manager.adPool.getAd();
                // adType 1 ads are shown through NativeSplashActivity, which receives only the
                // placement id. shownAd is therefore set here, before the activity starts, and
                // getSplashView later reads it. A different previously shown ad is destroyed
                // first.
                if (ad.adType == 1) {
                    SplashAdInstance shown = manager.shownAd;
                    if (shown != null && shown != ad) {
                        shown.destroy(manager.placement.getId());
                    }
                    manager.shownAd = ad;
                    Activity activity = manager.getActivity();
                    if (activity == null) {
                        // Without a current activity no Intent can be built, so the failure goes
                        // to the manager's onShowFailed with a show error.
                        manager.onShowFailed(ad, AdapterErrorBuilder.buildShowError("Splash", null, "showNativeSplash activity == null"));
                    } else {
                        Intent intent = new Intent(activity, NativeSplashActivity.class);
                        intent.putExtra("placementId", manager.placement.getId());
                        activity.startActivity(intent);
                    }
                } else {
                    // Other ad types are shown by their adapter directly. The state is set to
                    // INITIATED first, and a missing adapter only logs, leaving that state in
                    // place. shownAd is not updated on this branch.
                    ad.mediationState = AdInstance.MediationState.INITIATED;
                    Activity activity = manager.getActivity();
                    if (ad.adapter == null) {
                        AdLog.LogD("Minovik SpInstance", "SpInstance showAd failed: mAdapter is null");
                    } else {
                        AdLog.LogD("Minovik SpInstance", "SpInstance showAd: channel = " + ad.mediationType + ", unitId = " + ad.unitId + ", Activity = " + activity);
                        ad.adapter.showSplashAd(activity, ad.unitId, null, ad);
                    }
                }
            }
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Same gate as isInterstitialReady, using the splash manager's canShow.
     */
    public boolean isSplashReady(String placementId) {
        boolean poolReady = isAdReady(placementId);
        if (poolReady) {
            final SplashAdManager manager = (SplashAdManager) getManager(placementId);
            if (manager != null) {
                return manager.canShow();
            } else {
                AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
            }
        }
        return false;
    }

    /**
     * This check has a side effect. When the pool list has entries but isPoolEmpty() is true, it
     * starts loadAds and still returns false for this call. An empty pool list returns false
     * without starting any load. Otherwise readiness is simply !isPoolEmpty().
     */
    public final boolean isAdReady(String placementId) {
        final AbstractBidAds manager = getManager(placementId);
        if (manager != null) {
            if (manager.adPool.isEmpty()) return false;
            boolean poolEmpty = manager.isPoolEmpty();
            if (poolEmpty) manager.loadAds();
            return !poolEmpty;
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
            return false;
        }
    }

    /**
     * Forwards to the manager's clearPool(), for any ad type and without a cast.
     */
    public void loadAd(String placementId) {
        final AbstractBidAds manager = getManager(placementId);
        if (manager != null) {
            manager.clearPool();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Forwards to loadAds() on any manager type; this is the same call isAdReady makes when a pool
     * reports empty.
     */
    public void clearExpiredAd(String placementId) {
        final AbstractBidAds manager = getManager(placementId);
        if (manager != null) {
            manager.loadAds();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Interstitial-only form of clearExpiredAd: the same loadAds() call, behind the
     * InterstitialManager cast.
     */
    public void clearExpiredInterstitialAd(String placementId) {
        final InterstitialManager manager = (InterstitialManager)getManager(placementId);
        if (manager != null) {
            manager.loadAds();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Interstitial-only form of loadAd, forwarding to clearPool().
     */
    public void loadInterstitial(String placementId) {
        final InterstitialManager manager = (InterstitialManager)getManager(placementId);
        if (manager != null) {
            manager.clearPool();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Banner form of clearExpiredAd, forwarding to loadAds().
     */
    public void clearExpiredBannerAd(String placementId) {
        final BannerManager manager = (BannerManager)getManager(placementId);
        if (manager != null) {
            manager.loadAds();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Banner form of loadAd, forwarding to clearPool().
     */
    public void loadBanner(String placementId) {
        final BannerManager manager = (BannerManager)getManager(placementId);
        if (manager != null) {
            manager.clearPool();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Native form of clearExpiredAd, forwarding to loadAds().
     */
    public void clearExpiredNativeAd(String placementId) {
        final NativeManager manager = (NativeManager)getManager(placementId);
        if (manager != null) {
            manager.loadAds();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Native form of loadAd, forwarding to clearPool().
     */
    public void loadNative(String placementId) {
        final NativeManager manager = (NativeManager)getManager(placementId);
        if (manager != null) {
            manager.clearPool();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Splash form of clearExpiredAd, forwarding to loadAds().
     */
    public void clearExpiredSplashAd(String placementId) {
        final SplashAdManager manager = (SplashAdManager)getManager(placementId);
        if (manager != null) {
            manager.loadAds();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Reward-video form of showAd, forwarding to onReset().
     */
    public void showRewardVideo(String placementId) {
        final RewardedVideoManager manager = (RewardedVideoManager)getManager(placementId);
        if (manager != null) {
            manager.onReset();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Same gate as isInterstitialReady: isAdReady plus the reward-video manager's canShow.
     */
    public boolean isRewardVideoReady(String placementId) {
        boolean poolReady = isAdReady(placementId);
        if (poolReady) {
            final RewardedVideoManager manager = (RewardedVideoManager) getManager(placementId);
            if (manager != null) {
                return manager.canShow();
            } else {
                AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
            }
        }
        return false;
    }

    /**
     * Banner readiness uses only isPoolEmpty(). Unlike isAdReady, it never starts a load and skips
     * canShow.
     */
    public boolean isBannerReady(String placementId) {
        final BannerManager manager = (BannerManager)getManager(placementId);
        if (manager != null) {
            return !manager.isPoolEmpty();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
        return false;
    }

    /**
     * Native readiness follows the banner rule: no load is triggered and canShow is not consulted.
     */
    public boolean isNativeReady(String placementId) {
        final NativeManager manager = (NativeManager)getManager(placementId);
        if (manager != null) {
            return !manager.isPoolEmpty();
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
        return false;
    }

    /**
     * True only when the splash pool passes isAdReady and its first entry has mediationType 8 or
     * 10; any other value returns false.
     */
    public boolean isNativeSplash(String placementId) {
        boolean poolReady = isAdReady(placementId);
        if (poolReady) {
            final SplashAdManager manager = (SplashAdManager) getManager(placementId);
            if (manager != null) {
                CopyOnWriteArrayList<?> adPool = manager.adPool;
                if (adPool == null || adPool.isEmpty()) return false;
                // Reads index 0 directly instead of calling getAd(), and only inspects that entry.
                AdInstance instance = (SplashAdInstance) manager.adPool.get(0);
                if (instance == null) return false;
                AdLog.LogD("Minovik SpManager", "isNativeSplash getMediationId = " + instance.mediationType);
                return instance.mediationType == 8 || instance.mediationType == 10;
            } else {
                AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
            }
        }
        return false;
    }

    /**
     * Forwards listener registration to the manager; with an unknown id, the listener is dropped
     * after a log line.
     */
    public void setInterstitialAdListener(String placementId, InterstitialAdListener listener) {
        final InterstitialManager manager = (InterstitialManager) getManager(placementId);
        if (manager != null) {
            manager.registerListener(listener);
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    public void setBannerAdListener(String placementId, BannerAdListener listener) {
        final BannerManager manager = (BannerManager) getManager(placementId);
        if (manager != null) {
            manager.registerListener(listener);
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * A null result means no view is available now; an empty pool also triggers checkAndLoad, so a
     * later call may succeed. When a view exists, the previously shown instance is destroyed only
     * if it is a different object. The new instance then becomes shownAd with auto update turned
     * on, using the manager's activity.
     */
    public View getBannerView(String placementId) {
        final BannerManager manager = (BannerManager) getManager(placementId);
        if (manager != null) {
            if (manager.adPool == null || manager.adPool.isEmpty()) {
                AdLog.LogD("Minovik BnManager", "can not get banner Ads, poll is empty and load agian.");
                manager.checkAndLoad();
                return null;
            }
            BannerAdInstance instance = manager.adPool.getAd();
            View bannerView = instance != null ? (View) instance.bannerView : null;
            if (bannerView != null) {
                if (manager.shownAd != null && manager.shownAd != instance) {
                    manager.shownAd.destroy(manager.placement.getId());
                }
                manager.shownAd = instance;
                if (manager.shownAd != null) instance.setAutoUpdate(manager.getActivity(), true);
            }
            // Marked SHOWING whenever the pool returned an instance, even one without a banner
            // view.
            if (instance != null) {
                instance.mediationState = AdInstance.MediationState.SHOWING;
            }
            return bannerView;
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
        return null;
    }

    public void setNativeAdListener(String placementId, NativeAdListener listener) {
        final NativeManager manager = (NativeManager) getManager(placementId);
        if (manager != null) {
            manager.registerListener(listener);
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Returns null and triggers checkAndLoad when the pool is empty; otherwise it peeks at index 0
     * for its info. Only template-rendered info switches the shown ad: a different old shownAd is
     * destroyed, shownAd is taken through getAd(), and the peeked instance is marked SHOWING.
     * Other info is returned with no change to shownAd or state.
     */
    public AdnAdInfo getNativeAdInfo(String placementId) {
        final NativeManager manager = (NativeManager) getManager(placementId);
        if (manager != null) {
            if (manager.adPool == null || manager.adPool.isEmpty()) {
                AdLog.LogD("Minovik NaManager", "can not get native Ads poll is empty and load agian.");
                manager.checkAndLoad();
                return null;
            }
            NativeInstance instance = manager.adPool.get(0);
            AdnAdInfo info= instance == null ? null : instance.adInfo;
            if (info != null && info.isTemplateRender()) {
                if (manager.shownAd != null && manager.shownAd != instance) {
                    manager.shownAd.destroy(manager.placement.getId());
                }
                manager.shownAd = manager.adPool.getAd();
                instance.mediationState = AdInstance.MediationState.SHOWING;
            }
            return info;
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
        return null;
    }

    /**
     * Forwards the caller's view to the manager's displayAd, with null as the second argument.
     */
    public void bindNativeAdView(String placementId, NativeAdView nativeAdView) {
        final NativeManager manager = (NativeManager) getManager(placementId);
        if (manager != null) {
            manager.displayAd(nativeAdView, null);
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    public void setRewardAdListener(String placementId, RewardAdListener listener) {
        final RewardedVideoManager manager = (RewardedVideoManager) getManager(placementId);
        if (manager != null) {
            manager.registerListener(listener);
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    public void setRewardInterstitialAdListener(String placementId, RewardInterstitialAdListener listener) {
        final RewardedInterstitialManager manager = (RewardedInterstitialManager) getManager(placementId);
        if (manager != null) {
            manager.registerListener(listener);
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    public void setSplashAdListener(String placementId, SplashAdListener listener) {
        final SplashAdManager manager = (SplashAdManager) getManager(placementId);
        if (manager != null) {
            manager.registerListener(listener);
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Returns the view of the splash manager's shownAd, which showSplashAd sets on its adType 1
     * branch, or null when there is none. Only adType 1 instances are marked SHOWING here.
     */
    public View getSplashView(String placementId) {
        final SplashAdManager manager = (SplashAdManager) getManager(placementId);
        if (manager != null) {
            AdInstance instance = manager.shownAd;
            View bannerView = instance != null ? instance.adView : null;
            if (instance != null && instance.adType == 1) {
                instance.mediationState = AdInstance.MediationState.SHOWING;
            }
            return bannerView;
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
        return null;
    }

    /**
     * Writes the size and adaptive width onto every instance in allAds, including ads already
     * loaded. Each element is cast, so allAds must hold only BannerAdInstance objects.
     */
    public void setBannerSize(String placementId, AdSize adSize, int adaptiveWidth) {
        final BannerManager manager = (BannerManager) getManager(placementId);
        if (manager != null) {
            for (Object item : manager.allAds) {
                BannerAdInstance instance = (BannerAdInstance) item;
                instance.adSize = adSize;
                instance.adaptiveWidth = adaptiveWidth;
            }
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Does nothing when no banner has been shown. Otherwise it toggles the shown banner's auto
     * update and stores stopped as the inverse of show, so hiding sets stopped to true.
     */
    public void setBannerVisibility(String placementId, boolean show) {
        final BannerManager manager = (BannerManager) getManager(placementId);
        if (manager != null) {
            if (manager.shownAd!=null) {
                manager.shownAd.setAutoUpdate(manager.getActivity(), show);
                manager.stopped = !show;
            }
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Applies the width and height to every native instance in allAds, loaded or not, with the
     * same cast rule as setBannerSize.
     */
    public void setNativeAdSize(String placementId, int width, int height) {
        final NativeManager manager = (NativeManager) getManager(placementId);
        if (manager != null) {
            for (Object item : manager.allAds) {
                NativeInstance instance = (NativeInstance) item;
                instance.nativeWidth = width;
                instance.nativeHeight = height;
            }
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Sets the layout cache limit on every native instance in allAds.
     */
    public void setNativeAdCacheSize(String placementId, int maxNativeLayout) {
        final NativeManager manager = (NativeManager) getManager(placementId);
        if (manager != null) {
            for (Object item : manager.allAds) {
                ((NativeInstance) item).maxNativeLayout = maxNativeLayout;
            }
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Sets the same maxNativeLayout field on every splash instance in allAds.
     */
    public void setSplashCacheSize(String placementId, int maxNativeLayout) {
        final SplashAdManager manager = (SplashAdManager) getManager(placementId);
        if (manager != null) {
            for (Object item : manager.allAds) {
                ((SplashAdInstance) item).maxNativeLayout = maxNativeLayout;
            }
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Empties the previous container before replacing it, so the old host loses its ad views.
     * Passing the same container again also empties it.
     */
    public void setNativeContainer(String placementId, ViewGroup container) {
        final NativeManager manager = (NativeManager) getManager(placementId);
        if (manager != null) {
            ViewGroup oldContainer = manager.container;
            if (oldContainer != null) {
                oldContainer.removeAllViews();
            }
            manager.container = container;
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Same replacement rule for the banner's containerView: the old layout's children are removed
     * first.
     */
    public void setBannerContainer(String placementId, ViewGroup layout) {
        final BannerManager manager = (BannerManager) getManager(placementId);
        if (manager != null) {
            ViewGroup oldContainer = manager.containerView;
            if (oldContainer != null) {
                oldContainer.removeAllViews();
            }
            manager.containerView = layout;
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Each of the five revenue-listener methods here assigns the same single adRevenueListener
     * field. The last call for a placement therefore wins, and passing null clears the listener.
     */
    public void bindRevenueListener(String placementId, MinovikAdRevenueListener listener) {
        final AbstractBidAds manager = getManager(placementId);
        if (manager != null) {
            manager.adRevenueListener = listener;
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }
    /**
     * Identical in effect to bindRevenueListener.
     */
    public void setAdRevenueListener(String placementId, MinovikAdRevenueListener listener) {
        final AbstractBidAds manager = getManager(placementId);
        if (manager != null) {
            manager.adRevenueListener = listener;
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }
    public void registerRevenueListener(String placementId, MinovikAdRevenueListener listener) {
        final AbstractBidAds manager = getManager(placementId);
        if (manager != null) {
            manager.adRevenueListener = listener;
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }
    public void attachRevenueListener(String placementId, MinovikAdRevenueListener listener) {
        final AbstractBidAds manager = getManager(placementId);
        if (manager != null) {
            manager.adRevenueListener = listener;
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }
    public void setRevenueListener(String placementId, MinovikAdRevenueListener listener) {
        final AbstractBidAds manager = getManager(placementId);
        if (manager != null) {
            manager.adRevenueListener = listener;
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Destroys and forgets only the currently shown banner; pooled instances are left as they are.
     * A later getBannerView call takes a fresh instance from the pool.
     */
    public void destroyBanner(String placementId) {
        final BannerManager manager = (BannerManager) getManager(placementId);
        if (manager != null) {
            if (manager.shownAd!=null) {
                manager.shownAd.destroy(manager.placement.getId());
                manager.shownAd = null;
            }
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    /**
     * Same rule for native ads: only the shown instance is destroyed and shownAd is cleared.
     */
    public void destroyNative(String placementId) {
        final NativeManager manager = (NativeManager) getManager(placementId);
        if (manager != null) {
            if (manager.shownAd!=null) {
                manager.shownAd.destroy(manager.placement.getId());
                manager.shownAd = null;
            }
        } else {
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

}
