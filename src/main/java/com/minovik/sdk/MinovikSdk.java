/*
 * Static entry point of the ad SDK, with three kinds of calls. initializeSdk starts a one-time
 * setup or joins one already running: it queues the caller's callback in
 * MinovikManager.initCallbacks, sets up MMKV storage, records the activity and loads the ad
 * configuration. The setters only store values in static fields of AdInitManager, CompatUtils or
 * the MinovikManager singleton, where other code reads them. onResume and onPause forward the
 * activity to each policy, reporter and tracker that Manager.instance holds.
 */
package com.minovik.sdk;

import android.app.Activity;
import android.content.Context;

import ad.manager.AbstractBidAds;
import ad.manager.ActivityTracker;
import ad.manager.AdInitManager;
import ad.manager.MultiInitCallback;
import ad.manager.MinovikManager;

import ad.retry.WaterfallLoader;

import app.util4.CompatUtils;

import tracking.Manager;

import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.Utils;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MinovikSdk {

    private MinovikSdk() {

    }

    /**
     * The result depends on AdInitManager's flags. If setup has finished, the callback fires at
     * once. If setup is running, the callback is only queued. Otherwise the callback is queued and
     * a new setup starts. A null callback is allowed on every path.
     */
    public static void initializeSdk(Activity activity, InitCallback initCallback) {
        // The context must be set first, because the MMKV setup below reads it back through
        // MediationUtil.getContext().
        MediationUtil.setContext(activity);
        MinovikManager manager = MinovikManager.getInstance();
        Objects.requireNonNull(manager);
        if (AdInitManager.initialized.get()) {
            if (initCallback != null) {
                initCallback.onSuccess();
            }
        } else {
            AtomicBoolean initializing = AdInitManager.initializing;
            if (initializing.get()) {
                if (initCallback != null) {
                    manager.initCallbacks.add(initCallback);
                }
            } else {
                if (initCallback != null) {
                    manager.initCallbacks.add(initCallback);
                }
                MultiInitCallback listener = new MultiInitCallback(manager);
                if (!initializing.get()) {
                    // The flag is set before any setup work, so a call made while setup is still
                    // running takes the queue-only branch and does not start a second setup.
                    initializing.set(true);
                    // The MultiInitCallback wraps the manager that holds the queued callbacks, and
                    // AdInitManager uses it as its completion listener.
                    AdInitManager.initCallback = listener;
                    AdInitManager.dataSource.init();
                    // MMKV is set up only when it has no root directory yet. Its data lives in
                    // <filesDir>/mmkv.
                    if (MMKV.getRootDir() == null) {
                        try {
                            Context context = MediationUtil.getContext();
                            MMKV.initialize(context, context.getFilesDir().getAbsolutePath() + "/mmkv");
                        } catch (UnsatisfiedLinkError e) {
                            AdLog.LogD("Minovik InitImp", "initMMKV UnsatisfiedLinkError: " + e);
                        }
                    }
                    if (activity != null) {
                        ActivityTracker tracker = ActivityTracker.SingletonHolder.INSTANCE;
                        // The check stops the same activity from being added twice when
                        // initializeSdk is called again.
                        if (!tracker.activities.contains(activity)) {
                            tracker.activities.add(activity);
                        }
                    }
                    AdInitManager.initAdConfig();
                }
                // The policies are started only on the call that begins setup, with the same
                // activity, which may be null.
                Manager registry = Manager.instance;
                if (registry.getBannerPolicy() != null) {
                    registry.getBannerPolicy().start(activity);
                }
                if (registry.getNativePolicy() != null) {
                    registry.getNativePolicy().start(activity);
                }
                if (registry.getSplashPolicy() != null) {
                    registry.getSplashPolicy().start(activity);
                }
                if (registry.getReporter() != null) {
                    registry.getReporter().start(activity);
                }
                if (registry.getTracker() != null) {
                    registry.getTracker().start(activity);
                }
            }
        }
        // This runs on every call, even when setup has already finished. It clears hasRequested
        // and resets the waterfall failure count on every placement manager, so each placement may
        // request ads again.
        for (AbstractBidAds bidAds : manager.managers.values()) {
            bidAds.hasRequested = false;
            WaterfallLoader loader = bidAds.loadTask;
            if (loader != null) {
                loader.failedCount = 0;
            }
        }
    }

    public static boolean isInit() {
        // requireNonNull has no effect on the result; it only makes sure the MinovikManager
        // singleton exists before InitImp is read.
        Objects.requireNonNull(MinovikManager.getInstance());
        return AdInitManager.initialized.get();
    }

    public static void setPackage(String pkgName) {
        Objects.requireNonNull(MinovikManager.getInstance());
        AdInitManager.packageName = pkgName;
    }

    public static void setHost(String host) {
        Objects.requireNonNull(MinovikManager.getInstance());
        AdInitManager.dataSource.setHost(host);
    }

    public static void setCachePeriod(long cachePeriod) {
        Objects.requireNonNull(MinovikManager.getInstance());
        AdInitManager.cacheExpiryMillis = cachePeriod;
    }


    public static void setVersion(int version) {
        Objects.requireNonNull(MinovikManager.getInstance());
        AdInitManager.adSlot = version;
    }

    public static void setCountryCode(String countryCode) {
        Objects.requireNonNull(MinovikManager.getInstance());
        AdInitManager.configKey = countryCode;
    }

    public static void setDebugMode(boolean debug) {
        // Unlike the other setters, this writes into the same AdTypeLevels object that
        // getMinovikSetting returns.
        MinovikManager.getInstance().adTypeLevels.debug = debug;
    }

    public static void setLocalMode(boolean localMode) {
        Objects.requireNonNull(MinovikManager.getInstance());
        AdInitManager.loaded = localMode;
    }

    public static void enableRevenueEvent(boolean enable) {
        Objects.requireNonNull(MinovikManager.getInstance());
        CompatUtils.enabled = enable;
    }

    /**
     * The value is given in seconds and kept in ms as each placement's cache timeout.
     */
    public static void setAdValidDuration(long seconds) {
        // The multiplication is done in long. For example, 30 seconds becomes 30000 ms.
        MinovikManager.getInstance().defaultIntervalMs = seconds * 1000;
    }

    public static void clearInventoryAds() {
        // clearPool is called on every registered placement manager, whatever its ad type.
        for (AbstractBidAds bidAds : MinovikManager.getInstance().managers.values()) {
            bidAds.clearPool();
        }
    }

    public static MinovikManager.AdTypeLevels getMinovikSetting() {
        return MinovikManager.getInstance().adTypeLevels;
    }

    public static void onResume(Activity activity) {
        for (AbstractBidAds bidAds : MinovikManager.getInstance().managers.values()) {
            Objects.requireNonNull(bidAds);
            // Ad activities and null are skipped, so each placement keeps a weak reference to the
            // last ordinary activity, and that reference does not keep the activity alive.
            if (Utils.isAdActivity(activity) || activity == null) {
                continue;
            }
            bidAds.activityRef = new WeakReference<>(activity);
        }
        // The policies are started here even when the activity was skipped above.
        Manager registry = Manager.instance;
        if (registry.getBannerPolicy() != null) {
            registry.getBannerPolicy().start(activity);
        }
        if (registry.getNativePolicy() != null) {
            registry.getNativePolicy().start(activity);
        }
        if (registry.getSplashPolicy() != null) {
            registry.getSplashPolicy().start(activity);
        }
        if (registry.getReporter() != null) {
            registry.getReporter().start(activity);
        }
        if (registry.getTracker() != null) {
            registry.getTracker().start(activity);
        }
    }

    public static void onPause(Activity activity) {
        // The loop only checks that no registered manager is null; it throws NullPointerException
        // if one is.
        for (AbstractBidAds bidAds : MinovikManager.getInstance().managers.values()) {
            Objects.requireNonNull(bidAds);
        }
        Manager registry = Manager.instance;
        if (registry.getBannerPolicy() != null) {
            registry.getBannerPolicy().pause(activity);
        }
        if (registry.getNativePolicy() != null) {
            registry.getNativePolicy().pause(activity);
        }
        if (registry.getSplashPolicy() != null) {
            registry.getSplashPolicy().pause(activity);
        }
        if (registry.getReporter() != null) {
            registry.getReporter().pause(activity);
        }
        if (registry.getTracker() != null) {
            registry.getTracker().pause(activity);
        }
    }

    public static boolean isAdActivity(Activity activity) {
        return Utils.isAdActivity(activity);
    }
}
