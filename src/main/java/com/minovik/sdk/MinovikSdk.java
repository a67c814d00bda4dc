package com.minovik.sdk;

import android.app.Activity;
import android.content.Context;

import ad.manager.AbstractBidAds;
import ad.manager.ActivityTracker;
import admanager.InitImp;
import admanager.ManagerInitListener;
import admanager.NativeLibLoader;
import ad.manager.MinovikManager;
import admanager.PlutusSetting;

import ad.retry.WaterfallLoader;

import report.RevenueReporter;

import tracking.TrackerHub;
import tracking.TrackerRegistry;

import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.Utils;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import yc.a_2;

/**
 * Static entry point of the SDK; the private constructor keeps it from being instantiated.
 */
public final class MinovikSdk {

    private MinovikSdk() {

    }

    /**
     * initCallback may be null. When init already succeeded it is called at once; while init runs
     * it is queued in initCallbacks; otherwise it is queued and init starts.
     */
    public static void initializeSdk(Activity activity, InitCallback initCallback) {
        MinovikManager manager = MinovikManager.getInstance();
        Objects.requireNonNull(manager);
        if (InitImp.initSuccess.get()) {
            if (initCallback != null) {
                initCallback.onSuccess();
            }
        } else {
            AtomicBoolean initializing = InitImp.initializing;
            if (initializing.get()) {
                if (initCallback != null) {
                    manager.initCallbacks.add(initCallback);
                }
            } else {
                if (initCallback != null) {
                    manager.initCallbacks.add(initCallback);
                }
                ManagerInitListener listener = new ManagerInitListener(manager);
                // initializing is checked again just before being set; get and set are separate
                // calls, so two threads could both pass this check.
                if (!initializing.get()) {
                    initializing.set(true);
                    InitImp.initListener = listener;
                    InitImp.apiClient.init();
                    // MMKV is initialized only once, under the app files directory. A missing
                    // native library is logged and swallowed so init still continues.
                    if (MMKV.e == null) {
                        try {
                            Context context = MediationUtil.getContext();
                            NativeLibLoader loader = NativeLibLoader.INSTANCE;
                            MMKV.f(context, context.getFilesDir().getAbsolutePath() + "/mmkv", loader, a_2.LevelInfo);
                        } catch (UnsatisfiedLinkError e) {
                            AdLog.LogD("Minovik InitImp", "initMMKV UnsatisfiedLinkError: " + e);
                        }
                    }
                    if (activity != null) {
                        ActivityTracker tracker = ActivityTracker.Holder.INSTANCE;
                        // The activity is added to the tracker only if it is not already present,
                        // so repeat calls add no duplicates.
                        if (!tracker.activities.contains(activity)) {
                            tracker.activities.add(activity);
                        }
                    }
                    // startInit runs after the init listener, API client, storage and activity
                    // tracker are ready.
                    InitImp.startInit();
                }
                // Loaded for their static initialization.
                TrackerHub.Companion companion = TrackerHub.Companion;
                TrackerRegistry defaultRegistry = TrackerRegistry.DEFAULT;
                TrackerRegistry registry = TrackerRegistry.INSTANCE;
                // Each tracker slot may be empty and is null-checked. They run fourth, fifth,
                // third, second, first, and onResume and onPause keep the same order.
                if (registry.fourthTracker() != null) {
                    registry.fourthTracker().init(activity);
                }
                if (registry.fifthTracker() != null) {
                    registry.fifthTracker().init(activity);
                }
                if (registry.thirdTracker() != null) {
                    registry.thirdTracker().init(activity);
                }
                if (registry.secondTracker() != null) {
                    registry.secondTracker().init(activity);
                }
                if (registry.firstTracker() != null) {
                    registry.firstTracker().init(activity);
                }
            }
        }
        // Runs on every call, even after init has succeeded: each placement is marked not
        // requested and its waterfall retry count resets to 0.
        for (AbstractBidAds bidAds : manager.managers.values()) {
            bidAds.hasRequested = false;
            WaterfallLoader loader = bidAds.waterfallLoader;
            if (loader != null) {
                loader.retryCount = 0;
            }
        }
    }

    public static boolean isInit() {
        // requireNonNull has no effect on the result; it only makes sure the MinovikManager
        // singleton exists before InitImp is read.
        Objects.requireNonNull(MinovikManager.getInstance());
        return InitImp.initSuccess.get();
    }

    public static void setPackage(String pkgName) {
        Objects.requireNonNull(MinovikManager.getInstance());
        InitImp.packageName = pkgName;
    }

    public static void setHost(String host) {
        Objects.requireNonNull(MinovikManager.getInstance());
        InitImp.apiClient.setHost(host);
    }

    public static void setCachePeriod(long cachePeriod) {
        Objects.requireNonNull(MinovikManager.getInstance());
        InitImp.cachePeriod = cachePeriod;
    }


    public static void setVersion(int version) {
        Objects.requireNonNull(MinovikManager.getInstance());
        InitImp.version = version;
    }

    public static void setCountryCode(String countryCode) {
        Objects.requireNonNull(MinovikManager.getInstance());
        InitImp.countryCode = countryCode;
    }

    public static void setDebugMode(boolean debug) {
        MinovikManager.getInstance().minovikSetting.debugMode = debug;
    }

    public static void setLocalMode(boolean localMode) {
        Objects.requireNonNull(MinovikManager.getInstance());
        InitImp.localMode = localMode;
    }

    public static void enableRevenueEvent(boolean enable) {
        Objects.requireNonNull(MinovikManager.getInstance());
        RevenueReporter.enabled = enable;
    }

    /**
     * The value is stored as given and read as seconds by the manager.
     */
    public static void setAdValidDuration(long seconds) {
        MinovikManager.getInstance().adValidDuration = seconds;
    }

    public static void clearInventoryAds() {
        for (AbstractBidAds bidAds : MinovikManager.getInstance().managers.values()) {
            bidAds.clearInventory();
        }
    }

    public static PlutusSetting getMinovikSetting() {
        return MinovikManager.getInstance().minovikSetting;
    }

    public static void onResume(Activity activity) {
        for (AbstractBidAds bidAds : MinovikManager.getInstance().managers.values()) {
            Objects.requireNonNull(bidAds);
            // Ad activities and null are skipped, so bidAds.activityRef keeps pointing at the last
            // ordinary app activity. The WeakReference does not keep it alive.
            if (Utils.isAdActivity(activity) || activity == null) {
                continue;
            }
            bidAds.activityRef = new WeakReference<>(activity);
        }
        // Loaded for their static initialization.
        TrackerHub.Companion companion = TrackerHub.Companion;
        TrackerRegistry defaultRegistry = TrackerRegistry.DEFAULT;
        TrackerRegistry registry = TrackerRegistry.INSTANCE;
        if (registry.fourthTracker() != null) {
            registry.fourthTracker().onResume(activity);
        }
        if (registry.fifthTracker() != null) {
            registry.fifthTracker().onResume(activity);
        }
        if (registry.thirdTracker() != null) {
            registry.thirdTracker().onResume(activity);
        }
        if (registry.secondTracker() != null) {
            registry.secondTracker().onResume(activity);
        }
        if (registry.firstTracker() != null) {
            registry.firstTracker().onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (AbstractBidAds bidAds : MinovikManager.getInstance().managers.values()) {
            Objects.requireNonNull(bidAds);
        }
        // Loaded for their static initialization.
        TrackerHub.Companion companion = TrackerHub.Companion;
        TrackerRegistry defaultRegistry = TrackerRegistry.DEFAULT;
        TrackerRegistry registry = TrackerRegistry.INSTANCE;
        if (registry.fourthTracker() != null) {
            registry.fourthTracker().onPause(activity);
        }
        if (registry.fifthTracker() != null) {
            registry.fifthTracker().onPause(activity);
        }
        if (registry.thirdTracker() != null) {
            registry.thirdTracker().onPause(activity);
        }
        if (registry.secondTracker() != null) {
            registry.secondTracker().onPause(activity);
        }
        if (registry.firstTracker() != null) {
            registry.firstTracker().onPause(activity);
        }
    }

    public static boolean isAdActivity(Activity activity) {
        return Utils.isAdActivity(activity);
    }
}
