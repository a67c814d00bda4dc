/*
 * Base for ad network adapters, with default no-op or false-returning versions of every ad format
 * API and shared one-time SDK setup. initAd takes the app key from the map and validates it, then
 * drives an atomic state through NOT_INIT, INIT_PENDING and INIT_SUCCESS. The first caller starts
 * initSdk, and callers arriving while it is pending are queued under their "pid". The private
 * initCallback, which initSdk receives, updates the state, notifies every queued callback and
 * clears the queue. On error the state returns to NOT_INIT, so a later initAd tries again. The
 * per-format init and load defaults only record the app key, and the privacy setters store values
 * in public fields.
 */
package com.minovik.sdk.mediation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.retry.ServiceRegistrar;

import com.minovik.sdk.InitCallback;
import com.minovik.sdk.ad.nativead.NativeAdView;
import com.minovik.sdk.utils.AdLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base class of custom ad adapter. All partner ad adapter should extend this abstract class.
 */
public abstract class CustomAdsAdapter implements RewardedVideoApi,
        InterstitialAdApi,
        BannerAdApi,
        NativeAdApi,
        SplashAdApi,
        RewardedInterstitialApi {
    private final static String TAG = "CustomAdsAdapter";

    /**
     * 获取当前适配器支持的聚合平台 id。
     *
     * @return 当前适配器支持的聚合平台 id。
     */
    public abstract int getAdNetworkId();

    /**
     * 获取当前适配器支持的聚合平台 sdk 的版本。
     *
     * @return 当前适配器支持的聚合平台 sdk 的版本。
     */
    public abstract String getAdapterVersion();

    /**
     * 获取当前适配器支持的 Mediation sdk 的版本。
     */
    public abstract String getMediationVersion();

    /**
     * Moves to INIT_PENDING when initSdk starts. It moves to INIT_SUCCESS or back to NOT_INIT only
     * through initCallback or an exception from initSdk.
     */
    private final AtomicReference<InitState> initState = new AtomicReference<>(InitState.NOT_INIT);

    /**
     * Keyed by the "pid" map entry, so a second caller with the same pid replaces the first and
     * only the latest is notified. A caller whose map has no pid is never queued, so initCallback
     * never reaches it.
     */
    private final ConcurrentHashMap<String, InitCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Filled by initData from the "AppKey" entry. Once non-empty it is kept.
     */
    public String mAppKey;

    public String placementId;

    /**
     * getClass() resolves at runtime, so this holds the concrete subclass's simple name.
     */
    public String mAdapterName = this.getClass().getSimpleName();

    /**
     * These fields stay null until the host calls the matching setter, so null means "not
     * provided" rather than false.
     */
    public Boolean mUserConsent = null;
    public Boolean mAgeRestricted = null;
    public Integer mUserAge = null;
    public String mUserGender = null;
    public Boolean mUSPrivacyLimit = null;

    /**
     * The pid value is cast to String, so a non-String pid throws ClassCastException.
     */
    private void appendCallBack(Map<String, Object> parameter, InitCallback callback) {
        Object pid = parameter.get("pid");
        if (pid != null && callback != null) {
            callbacks.put((String) pid, callback);
        }
    }

    /**
     * The first non-empty key wins and later maps are ignored. While the key is still empty, a
     * null map throws NullPointerException, and a map without "AppKey" leaves the key null.
     */
    private void initData(Map<String, Object> extra) {
        if (!TextUtils.isEmpty(mAppKey)) {
            return;
        }

        mAppKey = (String) extra.get("AppKey");
    }

    /**
     * All check methods return an empty string when valid and a reason otherwise. Callers test the
     * result with TextUtils.isEmpty.
     */
    public String check() {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(mAppKey)) {
            sb.append("app key is empty");
        }
        return sb.toString();
    }

    /**
     * The app key is checked before the instance key, and only the first failure is returned.
     */
    public String check(String key) {
        if (TextUtils.isEmpty(mAppKey)) {
            return "app key is null";
        }
        if (TextUtils.isEmpty(key)) {
            return "instanceKey is null";
        }
        return "";
    }

    /**
     * The activity is checked first. For example, a null activity returns "activity is null" even
     * when the key is also empty.
     */
    public String check(Activity activity, String key) {
        String check = check(activity);
        if (!TextUtils.isEmpty(check)) {
            return check;
        }

        if (TextUtils.isEmpty(mAppKey)) {
            return "app key is null";
        }
        if (TextUtils.isEmpty(key)) {
            return "instanceKey is null";
        }
        return "";
    }

    /**
     * A null activity counts as destroyed. check(Activity) handles null before calling this.
     */
    private boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public String check(Activity activity) {
        StringBuilder sb = new StringBuilder();
        if (activity == null) {
            sb.append("activity is null");
        } else if (isDestroyed(activity)) {
            sb.append("activity is destroyed act = ").append(activity.toString());
        }
        return sb.toString();
    }


    /**
     * 初始化广告聚合平台，广告聚合平台的 appKey 在 map 中传递。
     */
    public void initAd(Activity activity, Map<String, Object> map, InitCallback callback) {
        // The key has to be read from the map before check() runs, or a first call would always
        // fail.
        initData(map);

        String check = check();
        if (!TextUtils.isEmpty(check)) {
            // A validation failure goes straight to this caller without queuing it or changing the
            // state. A null callback throws NullPointerException here.
            callback.onError(new com.minovik.sdk.utils.Error(0, ServiceRegistrar.concat("init failed = ", check), 0));
            return;
        }

        switch (initState.get()) {
            case NOT_INIT: {
                // The callback is queued before initSdk runs, so a subclass that reports
                // synchronously still reaches it.
                appendCallBack(map, callback);
                initState.set(InitState.INIT_PENDING);

                try {
                    // The default initSdk does nothing, so without an override the state stays
                    // INIT_PENDING and queued callbacks are never answered.
                    initSdk(initCallback);
                } catch (Exception e) {
                    // A thrown exception resets the state so the next initAd retries. All queued
                    // callbacks, including this caller's, receive the exception message as the
                    // error.
                    initState.set(InitState.NOT_INIT);
                    AdLog.LogE(TAG, "initSdk error = " + e);
                    onInitError(new com.minovik.sdk.utils.Error(0, e.getMessage(), 0));
                }
                break;
            }
            case INIT_PENDING: {
                // The callback is only queued. It is answered when the running initialization
                // reports through initCallback.
                appendCallBack(map, callback);
                break;
            }
            // Once initialization has succeeded, later callers are answered at once without
            // calling initSdk again.
            case INIT_SUCCESS: {
                callback.onSuccess();
                break;
            }
        }
    }

    /**
     * Overrides start the network SDK and must eventually call onSuccess or onError on the
     * callback they are given.
     */
    public void initSdk(InitCallback callback) {

    }

    /**
     * This single instance is shared by every initialization attempt and is the only path that
     * moves the state out of INIT_PENDING besides an exception from initSdk.
     */
    private final InitCallback initCallback = new InitCallback() {
        @Override
        public void onError(com.minovik.sdk.utils.Error error) {
            // The state is reset before notifying, so the next initAd call starts a fresh attempt.
            initState.set(InitState.NOT_INIT);
            onInitError(error);
        }

        @Override
        public void onSuccess() {
            // The state is set before notifying, so callbacks that check isAdNetworkInit see true.
            initState.set(InitState.INIT_SUCCESS);
            onInitSuccess();
        }
    };

    public boolean isAdNetworkInit() {
        return InitState.INIT_SUCCESS == initState.get();
    }

    /**
     * The queue is cleared after notifying, so each queued callback hears the result of this
     * attempt once.
     */
    private void onInitError(com.minovik.sdk.utils.Error error) {
        for (InitCallback callback : callbacks.values()) {
            callback.onError(error);
        }
        callbacks.clear();
    }

    private void onInitSuccess() {
        for (InitCallback callback : callbacks.values()) {
            callback.onSuccess();
        }
        callbacks.clear();
    }

    /**
     * ctx is not used. The value is only stored for subclasses to read.
     */
    public void setGDPRConsent(Context ctx, boolean isConsent) {
        mUserConsent = isConsent;
    }

    public void setUSPrivacyLimit(Context ctx, boolean isLimit) {
        mUSPrivacyLimit = isLimit;
    }

    public void setAgeRestricted(Context ctx, boolean isAgeRestricted) {
        mAgeRestricted = isAgeRestricted;
    }

    public void setUserAge(Context ctx, int age) {
        mUserAge = age;
    }

    public void setUserGender(Context ctx, String gender) {
        mUserGender = gender;
    }

    @Override
    public void loadNativeAd(Activity activity, String key, final Map<String, Object> extras, NativeAdCallback callback) {
        initData(extras);
    }

    @Override
    @Deprecated
    public void destroyNativeAd(String key) {

    }

    @Override
    public void destroyNativeAd(String key, AdnAdInfo adnAdInfo) {

    }

    @Override
    @Deprecated
    public void registerNativeAdView(String key, NativeAdView view, NativeAdCallback callback) {
    }

    @Override
    public void registerNativeAdView(String key, NativeAdView adView, AdnAdInfo adnAdInfo, NativeAdCallback callback) {
    }

    @Override
    public void setNativeExtraParameter(String key, String value) {

    }

    @Override
    public void initNativeAd(Activity activity, Map<String, Object> map, NativeAdCallback callback) {
        initData(map);
    }

    @Override
    public void loadInterstitialAd(Activity activity, String key, final Map<String, Object> extras, InterstitialAdCallback callback) {

    }

    @Override
    public boolean isInterstitialAdAvailable(String key) {
        return false;
    }

    @Override
    public void showInterstitialAd(Activity activity, String key, InterstitialAdCallback callback) {

    }

    @Override
    public void destroyInterstitialAd(String key) {

    }

    @Override
    public void setInterstitialExtraParameter(String key, String value) {

    }

    @Override
    public void initInterstitialAd(Activity activity, Map<String, Object> map, InterstitialAdCallback callback) {
        initData(map);
    }

    @Override
    public void loadRewardedVideo(Activity activity, String key, final Map<String, Object> extras, RewardedVideoCallback callback) {

    }

    @Override
    public boolean isRewardedVideoAvailable(String key) {
        return false;
    }

    @Override
    public void showRewardedVideo(Activity activity, String key, RewardedVideoCallback callback) {

    }

    @Override
    public void destroyRewardedVideo(String key) {

    }

    @Override
    public void setRewardedVideoExtraParameter(String key, String value) {

    }

    @Override
    public void initRewardedVideo(Activity activity, Map<String, Object> map, RewardedVideoCallback callback) {
        initData(map);
    }


    @Override
    public void loadBannerAd(Activity activity, String key, final Map<String, Object> extras, BannerAdCallback callback) {
        initData(extras);
    }

    @Override
    public boolean isBannerAdAvailable(String key) {
        return false;
    }

    @Override
    public void destroyBannerAd(String key) {

    }

    @Override
    public void initBannerAd(Activity activity, Map<String, Object> map, BannerAdCallback callback) {
        initData(map);
    }

    @Override
    public void setAutoUpdate(Activity activity, String key, boolean autoUpdate) {

    }

    @Override
    public void setBannerExtraParameter(String key, String value) {

    }

    @Override
    public void loadRewardedInterstitial(Activity activity, String key, final Map<String, Object> extras, RewardedInterstitialCallback callback) {

    }

    @Override
    public boolean isRewardedInterstitialAvailable(String key) {
        return false;
    }

    @Override
    public void showRewardedInterstitial(Activity activity, String key, RewardedInterstitialCallback callback) {

    }

    @Override
    public void destroyRewardedInterstitial(String key) {

    }

    /**
     * Unlike the other per-format init defaults, this one does not call initData, so no app key is
     * recorded.
     */
    @Override
    public void initRewardedInterstitial(Activity activity, Map<String, Object> map, RewardedInterstitialCallback callback) {

    }

    @Override
    public void loadSplashAd(Activity activity, String instanceKey, Map<String, Object> serverData, SplashAdCallback callback) {
        // The splash default takes the app key from the server data map and invokes no callback.
        initData(serverData);
    }

    @Override
    public boolean isSplashAdAvailable(String key) {
        return false;
    }

    @Override
    public void showSplashAd(Activity activity, String key, ViewGroup viewGroup, SplashAdCallback callback) {

    }

    @Override
    public void destroySplashAd(String key) {

    }

    @Override
    public void initSplashAd(Activity activity, Map<String, Object> map, SplashAdCallback callback) {
        initData(map);
    }

    @Override
    public void setSplashExtraParameter(String key, String value) {

    }

    /**
     * The lifecycle hooks are no-ops here. Subclasses may override them.
     */
    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    /**
     * Tracks the shared SDK initialization only. There is no failed state: errors return to
     * NOT_INIT.
     */
    public enum InitState {
        NOT_INIT,
        INIT_PENDING,
        INIT_SUCCESS;
    }
}
