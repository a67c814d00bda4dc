package com.minovik.sdk.mobileads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.minovik.sdk.InitCallback;
import com.minovik.sdk.ad.nativead.NativeAdView;
import com.minovik.sdk.mediation.AdapterErrorBuilder;
import com.minovik.sdk.mediation.AdnAdInfo;
import com.minovik.sdk.mediation.BannerAdCallback;
import com.minovik.sdk.mediation.CustomAdsAdapter;
import com.minovik.sdk.mediation.InterstitialAdCallback;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.mediation.NativeAdCallback;
import com.minovik.sdk.mediation.RewardedInterstitialCallback;
import com.minovik.sdk.mediation.RewardedVideoCallback;
import com.minovik.sdk.mediation.SplashAdCallback;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.Error;
import com.minovik.sdk.utils.HandlerUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Fields used here but not declared here (mAdapterName, mAppKey, mUserConsent, mUSPrivacyLimit)
 * and the helpers check, initAd and isAdNetworkInit come from CustomAdsAdapter; each public
 * override calls into this class's private builders for requests, sizes and SDK listeners.
 */
public class AdMobAdapter extends CustomAdsAdapter {
    private static final String TAG = "AdMobAdapter";
    /**
     * Each of the four maps is keyed by the network placement, which is passed to the SDK as the
     * ad unit id. The concurrent maps are written by SDK callbacks and UI-thread tasks, and
     * destroyInterstitialAd, destroyRewardedVideo and destroyRewardedInterstitial change them
     * directly on the caller's thread. ConcurrentHashMap rejects null keys, which is why the
     * availability checks test for an empty placement first.
     */
    private final ConcurrentMap<String, RewardedAd> mRewardedAds = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, InterstitialAd> mInterstitialAds = new ConcurrentHashMap<>();
    /**
     * Holds the live AdView for each banner placement; unlike the full-screen maps it keeps the
     * entry while the banner loads and is shown, and only loadBannerAd (replacing it) or
     * destroyBannerAd takes it out.
     */
    private final ConcurrentMap<String, AdView> mBannerAds = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, RewardedInterstitialAd> rewardedInterstitialAds = new ConcurrentHashMap<>();

    @Override
    public int getAdNetworkId() {
        // Fixed network id for this adapter; loadNativeAd also stamps it into every AdnAdInfo it
        // builds through setType.
        return 2;
    }

    @Override
    public String getAdapterVersion() {
        return "";
    }

    @Override
    public String getMediationVersion() {
        // The SDK version is read only after the base class reports the network as initialized;
        // before that the caller gets an empty string.
        if(isAdNetworkInit()) {
            return MobileAds.getVersion().toString();
        } else {
            return "";
        }
    }

    @Override
    public void initBannerAd(Activity activity, Map<String, Object> config, BannerAdCallback callback) {
        // Each init* method follows the same pattern: the base class records the call first, then
        // initAd runs with an InitCallback that converts the generic success or Error into this
        // format's init callback, turning the Error's text into an init error through
        // AdapterErrorBuilder.
        super.initBannerAd(activity, config, callback);
        initAd(activity, config, new InitCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onBannerAdInitSuccess();
                }
            }

            @Override
            public void onError(Error error) {
                if (callback != null) {
                    callback.onBannerAdInitFailed(
                            AdapterErrorBuilder.buildInitError("Banner", mAdapterName, error.toString())
                    );
                }
            }
        });
    }

    @Override
    public void initInterstitialAd(Activity activity, Map<String, Object> config, InterstitialAdCallback callback) {
        // Same init pattern as the banner path; only the callback methods differ.
        super.initInterstitialAd(activity, config, callback);
        initAd(activity, config, new InitCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onInterstitialAdInitSuccess();
                }
            }

            @Override
            public void onError(Error error) {
                if (callback != null) {
                    callback.onInterstitialAdInitFailed(
                            AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, error.toString())
                    );
                }
            }
        });
    }

    @Override
    public void initRewardedVideo(Activity activity, Map<String, Object> config, RewardedVideoCallback callback) {
        // Same init pattern, reporting through the rewarded video callback.
        super.initRewardedVideo(activity, config, callback);
        initAd(activity, config, new InitCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onRewardedVideoInitSuccess();
                }
            }

            @Override
            public void onError(Error error) {
                if (callback != null) {
                    callback.onRewardedVideoInitFailed(
                            AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, error.toString())
                    );
                }
            }
        });
    }

    @Override
    public void initNativeAd(Activity activity, Map<String, Object> config, NativeAdCallback callback) {
        // Same init pattern, reporting through the native callback.
        super.initNativeAd(activity, config, callback);
        initAd(activity, config, new InitCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onNativeAdInitSuccess();
                }
            }

            @Override
            public void onError(Error error) {
                if (callback != null) {
                    callback.onNativeAdInitFailed(
                            AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, error.toString())
                    );
                }
            }
        });
    }

    @Override
    public void initSplashAd(Activity activity, Map<String, Object> config, SplashAdCallback callback) {
        // Same init pattern, reporting through the splash callback.
        super.initSplashAd(activity, config, callback);
        initAd(activity, config, new InitCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSplashAdInitSuccess();
                }
            }

            @Override
            public void onError(Error error) {
                if (callback != null) {
                    callback.onSplashAdInitFailed(
                            AdapterErrorBuilder.buildInitError("Rewarded Video", mAdapterName, error.toString())
                    );
                }
            }
        });
    }

    @Override
    public void initRewardedInterstitial(Activity activity, Map<String, Object> config, RewardedInterstitialCallback callback) {
        // Same init pattern, reporting through the rewarded interstitial callback.
        super.initRewardedInterstitial(activity, config, callback);
        initAd(activity, config, new InitCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onRewardedInterstitialInitSuccess();
                }
            }

            @Override
            public void onError(Error error) {
                if (callback != null) {
                    callback.onRewardedInterstitialInitFailed(
                            AdapterErrorBuilder.buildInitError("Rewarded Interstitial", mAdapterName, error.toString())
                    );
                }
            }
        });
    }

    @Override
    public void initSdk(InitCallback callback) {
        // The whole initialization runs on the UI thread, and every failure inside it, including a
        // missing package or a missing meta-data bundle, lands in the catch below instead of
        // reaching the caller.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the application id declared as manifest meta-data under the SDK's
                    // standard key; getApplicationInfo with GET_META_DATA is needed for the
                    // metaData bundle to be filled.
                    String appIdInManifest = MediationUtil.getContext().getPackageManager()
                            .getApplicationInfo(MediationUtil.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData
                            .getString("com.google.android.gms.ads.APPLICATION_ID");

                    // The manifest value wins; the app key from the mediation config is used only
                    // when the manifest entry is empty or absent.
                    String appId = TextUtils.isEmpty(appIdInManifest) ? mAppKey : appIdInManifest;

                    // With no id from either source the SDK is initialized without a completion
                    // listener and success is reported at once, without waiting for initialization
                    // to finish.
                    if(TextUtils.isEmpty(appId)){
                        Context context = MediationUtil.getContext();
                        MobileAds.initialize(context);

                        if(callback != null){
                            callback.onSuccess();
                        }
                    }else{
                        Context context = MediationUtil.getContext();
                        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                                if(callback != null){
                                    callback.onSuccess();
                                }
                            }
                        };
                        // With an id present, success is reported only when the SDK calls back
                        // with its initialization status; the status itself is not inspected, so
                        // any completion counts as success.
                        MobileAds.initialize(context, listener);
                    }

                } catch (Throwable e) {
                    if(callback != null){
                        // The failure is wrapped with zero as both numeric fields and the
                        // exception's message as text, which may be null.
                        callback.onError(new Error(0, e.getMessage(), 0));
                    }
                }
            }
        });
    }

    @Override
    public boolean isInterstitialAdAvailable(String networkPlacement) {
        // An empty or null placement is answered with false before the map lookup, since a null
        // key would make the concurrent map throw.
        if (TextUtils.isEmpty(networkPlacement)) {
            return false;
        }
        return mInterstitialAds.containsKey(networkPlacement);
    }

    @Override
    public boolean isRewardedVideoAvailable(String networkPlacement) {
        if (TextUtils.isEmpty(networkPlacement)) {
            return false;
        }
        return mRewardedAds.containsKey(networkPlacement);
    }

    @Override
    public boolean isSplashAdAvailable(String networkPlacement) {
        // A splash placement counts as available when either the regular splash manager or the
        // native splash manager holds an ad for it, because loadSplashAd may route a placement to
        // either one.
        return AdMobSplashManager.getInstance().isAdAvailable(networkPlacement) || AdMobNativeSplashManager.getInstance().isAdAvailable(networkPlacement);
    }

    @Override
    public boolean isRewardedInterstitialAvailable(String networkPlacement) {
        if (TextUtils.isEmpty(networkPlacement)) {
            return false;
        }
        return rewardedInterstitialAds.containsKey(networkPlacement);
    }

    /**
     * Builds the listener for one banner; it captures the AdView so the success callback can hand
     * that same view to the mediation layer.
     */
    private AdListener createBannerAdListener(final AdView adView, final BannerAdCallback callback) {
        return new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // A click is only logged here; the mediation click event is raised from onAdOpened
                // below.
                AdLog.LogD(TAG, "BannerAd onAdClicked");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdLog.LogD(TAG, "BannerAd onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdLog.LogE(TAG, "BannerAd onAdFailedToLoad : " + loadAdError.toString());
                // Load failures keep the SDK's code and message; the AdView stays in mBannerAds
                // until a later load replaces it or destroyBannerAd removes it.
                if (callback != null) {
                    callback.onBannerAdLoadFailed(
                            AdapterErrorBuilder.buildLoadError("Banner", mAdapterName,
                                    loadAdError.getCode(), loadAdError.getMessage())
                    );
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdLog.LogD(TAG, "BannerAd onAdImpression");
                if (callback != null) {
                    callback.onBannerAdImpression();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdLog.LogD(TAG, "BannerAd onAdLoaded");
                if (callback != null) {
                    // The loaded AdView itself is passed up for display; false and null are the
                    // fixed values this adapter always passes with a load success.
                    callback.onBannerAdLoadSuccess(adView, false, null);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdLog.LogD(TAG, "BannerAd onAdOpened");
                if (callback != null) {
                    // An opened event is reported as the banner click, so each click that opens ad
                    // content produces one mediation click.
                    callback.onBannerAdAdClicked();
                }
            }
        };
    }

    /**
     * Load listener for interstitials: a loaded ad is cached under its placement for
     * showAdMobInterstitial, and a failure clears any old entry so availability checks answer
     * false.
     */
    private InterstitialAdLoadCallback createInterstitialListener(final String adUnitId, final InterstitialAdCallback callback) {
        return new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mInterstitialAds.remove(adUnitId);
                if (callback != null) {
                    callback.onInterstitialAdLoadFailed(
                            AdapterErrorBuilder.buildLoadError("Interstitial", mAdapterName,
                                    loadAdError.getCode(), loadAdError.getMessage())
                    );
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                // Storing the ad before reporting success guarantees that
                // isInterstitialAdAvailable is already true when the mediation layer reacts to the
                // callback.
                mInterstitialAds.put(adUnitId, ad);
                if (callback != null) {
                    callback.onInterstitialAdLoadSuccess(false, null);
                }
            }
        };
    }

    /**
     * Forwards full-screen lifecycle events of a shown interstitial: dismissal becomes closed, a
     * show failure keeps the SDK code and message, and display becomes show success.
     */
    private FullScreenContentCallback createIsCallback(final InterstitialAdCallback callback) {
        return new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdLog.LogD(TAG, "InterstitialAd onAdDismissedFullScreenContent");
                if (callback != null) {
                    callback.onInterstitialAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AdLog.LogE(TAG, "InterstitialAd onAdFailedToShowFullScreenContent");
                if (callback != null) {
                    callback.onInterstitialAdShowFailed(
                            AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName,
                                    adError.getCode(), adError.getMessage())
                    );
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AdLog.LogD(TAG, "InterstitialAd onAdShowedFullScreenContent");
                if (callback != null) {
                    callback.onInterstitialAdShowSuccess();
                }
            }
        };
    }

    /**
     * Full-screen callback for rewarded interstitials; the reward itself arrives separately
     * through the OnUserEarnedRewardListener passed to show.
     */
    private FullScreenContentCallback createRvInterstitialCallback(final RewardedInterstitialCallback callback) {
        return new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdLog.LogD(TAG, "RewardedAd onAdDismissedFullScreenContent");
                if (callback != null) {
                    // Dismissal is reported as two events in fixed order, ended and then closed,
                    // so listeners see the ad finish before it closes.
                    callback.onRewardedInterstitialAdEnded();
                    callback.onRewardedInterstitialAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AdLog.LogE(TAG, "RewardedAd onAdFailedToShowFullScreenContent");
                if (callback != null) {
                    callback.onRewardedInterstitialAdShowFailed(
                            AdapterErrorBuilder.buildShowError("Rewarded Interstitial", mAdapterName,
                                    adError.getCode(), adError.getMessage())
                    );
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AdLog.LogD(TAG, "RewardedAd onAdShowedFullScreenContent");
                if (callback != null) {
                    // Display is likewise split into show success followed by started.
                    callback.onRewardedInterstitialAdShowSuccess();
                    callback.onRewardedInterstitialAdStarted();
                }
            }
        };
    }

    /**
     * Only failures, impressions and opens go through this listener; a successful native load is
     * reported by the OnNativeAdLoadedListener in loadNativeAd. An open is passed up as a click.
     */
    private AdListener createNativeAdListener(final NativeAdCallback callback) {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdLog.LogD(TAG, "Native ad onAdFailedToLoad.");
                if (callback != null) {
                    callback.onNativeAdLoadFailed(
                            AdapterErrorBuilder.buildLoadError("Native", mAdapterName,
                                    loadAdError.getCode(), loadAdError.getMessage())
                    );
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (callback != null) {
                    callback.onNativeAdImpression();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (callback != null) {
                    callback.onNativeAdAdClicked();
                }
            }
        };
    }

    /**
     * Load listener for rewarded interstitials, with the same cache-on-success and
     * clear-on-failure rule as the interstitial listener.
     */
    private RewardedInterstitialAdLoadCallback createRvInterstitialLoadListener(final String adUnitId, final RewardedInterstitialCallback callback) {
        return new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                rewardedInterstitialAds.remove(adUnitId);
                if (callback != null) {
                    callback.onRewardedInterstitialLoadFailed(
                            AdapterErrorBuilder.buildLoadError("Rewarded Interstitial", mAdapterName,
                                    loadAdError.getCode(), loadAdError.getMessage())
                    );
                }
            }

            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                super.onAdLoaded(ad);
                rewardedInterstitialAds.put(adUnitId, ad);
                if (callback != null) {
                    callback.onRewardedInterstitialLoadSuccess(false, null);
                }
            }
        };
    }

    /**
     * Load listener for rewarded video; the cached ad is later fetched by showAdMobVideo under the
     * same placement.
     */
    private RewardedAdLoadCallback createRvLoadListener(final String adUnitId, final RewardedVideoCallback callback) {
        return new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                mRewardedAds.remove(adUnitId);
                if (callback != null) {
                    callback.onRewardedVideoLoadFailed(
                            AdapterErrorBuilder.buildLoadError("Rewarded Video", mAdapterName,
                                    loadAdError.getCode(), loadAdError.getMessage())
                    );
                }
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                super.onAdLoaded(ad);
                mRewardedAds.put(adUnitId, ad);
                if (callback != null) {
                    callback.onRewardedVideoLoadSuccess(false, null);
                }
            }
        };
    }

    /**
     * Full-screen callback for rewarded video, emitting ended then closed on dismissal and show
     * success then started on display, as the rewarded interstitial callback does.
     */
    private FullScreenContentCallback createRvCallback(final RewardedVideoCallback callback) {
        return new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AdLog.LogD(TAG, "RewardedAd onAdDismissedFullScreenContent");
                if (callback != null) {
                    callback.onRewardedVideoAdEnded();
                    callback.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AdLog.LogE(TAG, "RewardedAd onAdFailedToShowFullScreenContent");
                if (callback != null) {
                    callback.onRewardedVideoAdShowFailed(
                            AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName,
                                    adError.getCode(), adError.getMessage())
                    );
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                AdLog.LogD(TAG, "RewardedAd onAdShowedFullScreenContent");
                if (callback != null) {
                    callback.onRewardedVideoAdShowSuccess();
                    callback.onRewardedVideoAdStarted();
                }
            }
        };
    }

    /**
     * Reads the splash rendering type from the config; a null config or a missing "adType" entry
     * yields 0, and loadSplashAd treats only 1 differently.
     */
    private int getAdType(Map<String, Object> config) {
        if (config == null) {
            return 0;
        }

        if (config.containsKey("adType")) {
            // The stored value must be an Integer; the cast unboxes it, so a value of another type
            // throws ClassCastException here.
            return (int) config.get("adType");
        }

        return 0;
    }

    /**
     * Every load in this adapter, except splash, which passes the consent values to its managers,
     * builds its request here so the consent extras are applied the same way to each format.
     */
    private AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (mUserConsent != null || mUSPrivacyLimit != null) {
            Bundle extras = new Bundle();
            // The condition parses as (!mUserConsent) == true, so "npa" is set to "1" only when
            // consent was explicitly given as false; true or null consent leaves it out.
            if (mUserConsent != null && !mUserConsent == true) {
                extras.putString("npa", "1");
            }
            if (mUSPrivacyLimit != null) {
                // When the privacy flag is known it is always written: true gives "rdp" 1 and
                // false gives 0.
                extras.putInt("rdp", mUSPrivacyLimit ? 1 : 0);
            }
            // The extras bundle is attached for the AdMob mediation adapter class only when at
            // least one consent value is known; with both null the request carries no extras.
            builder.addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /**
     * Maps the banner description from the config to an SDK size; a null description throws from
     * requireNonNull, which loadBannerAd catches and reports as a load failure.
     */
    private AdSize getAdSize(Map<String, Object> config) {
        AdSize adSize;
        String typeDesc = MediationUtil.getBannerDesc(config);
        Objects.requireNonNull(typeDesc);
        switch (typeDesc) {
            case "ADAPTIVE": {
                // The ADAPTIVE case needs an integer "width" entry in the config; zero or a
                // negative width falls back to the screen width in dp.
                int adWidth = (int) config.get("width");
                if (adWidth <= 0) {
                    //未设置宽，以屏幕宽来处理
                    adWidth = MediationUtil.getScreenWidthDp();
                }
                AdLog.LogD(TAG, "screen width = " + adWidth);
                if (adWidth > 0) {
                    Context context = MediationUtil.getContext();
                    AdSize defaultSize = AdSize.BANNER;
                    Resources resources;
                    DisplayMetrics displayMetrics;
                    int screenHeightDp;
                    // Screen height in dp is taken from the application context's display metrics
                    // when the context, resources, metrics and configuration are all present;
                    // otherwise it is marked as -1.
                    if (context != null && (resources = (context.getApplicationContext() != null
                            ? context.getApplicationContext() : context).getResources()) != null
                            && (displayMetrics = resources.getDisplayMetrics()) != null
                            && resources.getConfiguration() != null) {
                        // Pixels are divided by density to get dp, for example 2400 px at density
                        // 3.0 gives 800 dp.
                        screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                    } else {
                        screenHeightDp = -1;
                    }
                    if (screenHeightDp == -1) {
                        // Without a usable screen height no adaptive size can be computed, so the
                        // banner gets the SDK's invalid size.
                        adSize = AdSize.INVALID;
                    } else {
                        // adaptive height: scaled with the width, capped by 15% of the screen height, at least 50
                        int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
                        // Example: width 360 on an 800 dp screen gives maxHeight min(90, 120) =
                        // 90; 360 is not above 432, so the height is round(360 / 320 * 50) = 56,
                        // kept between 50 and 90, giving a 360x56 size. Width 300 on a 640 dp
                        // screen gives round(46.875) = 47, raised to the 50 floor.
                        int adHeight = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                                : adWidth > 632 ? 81
                                : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F)
                                : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F), maxHeight), 50);
                        adSize = new AdSize(adWidth, adHeight);
                    }
                } else {
                    // Reached only when even the screen width is not positive, and then the
                    // standard banner size is used.
                    adSize = AdSize.BANNER;
                }
                break;
            }
            case "RECTANGLE":
                // The fixed named descriptions map straight to SDK constants; any other
                // description falls to the standard banner.
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case "LEADERBOARD":
                adSize = AdSize.LEADERBOARD;
                break;
            case "SMART":
                adSize = AdSize.SMART_BANNER;
                break;
            default:
                adSize = AdSize.BANNER;
                break;
        }
        return adSize;
    }

    @Override
    public void loadInterstitialAd(Activity activity, String networkPlacement, Map<String, Object> config, InterstitialAdCallback callback) {
        super.loadInterstitialAd(activity, networkPlacement, config, callback);
        // Loading runs on the UI thread; every failure, from the checks or thrown inside, goes to
        // onInterstitialAdLoadFailed rather than to the caller.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The base-class check returns a non-empty message when the placement cannot
                    // be loaded, and that message becomes the load-check error.
                    String tips = check(networkPlacement);
                    if (!TextUtils.isEmpty(tips)) {
                        if (callback != null) {
                            callback.onInterstitialAdLoadFailed(
                                    AdapterErrorBuilder.buildLoadCheckError("Interstitial", mAdapterName, tips)
                            );
                        }
                        return;
                    }

                    // An ad already cached for this placement is reported as a success at once
                    // with true as the first argument, and no new request is made; fresh loads
                    // pass false from the load listener.
                    if (isInterstitialAdAvailable(networkPlacement)) {
                        if (callback != null) {
                            callback.onInterstitialAdLoadSuccess(true, null);
                        }
                        return;
                    }

                    // The application context from MediationUtil is used for loading, so the
                    // activity argument is not needed until show.
                    InterstitialAd.load(MediationUtil.getContext(),
                            networkPlacement,
                            createAdRequest(),
                            createInterstitialListener(networkPlacement, callback));
                } catch (Throwable e) {
                    // Exceptions thrown while building the request or starting the load are
                    // reported with their message as a load-check error.
                    if (callback != null) {
                        callback.onInterstitialAdLoadFailed(
                                AdapterErrorBuilder.buildLoadCheckError("Interstitial", mAdapterName, e.getMessage())
                        );
                    }
                }
            }
        });
    }

    @Override
    public void showInterstitialAd(Activity activity, String networkPlacement, InterstitialAdCallback callback) {
        super.showInterstitialAd(activity, networkPlacement, callback);
        // Showing runs on the UI thread; any exception from the show path is reported as a generic
        // show failure without the exception text.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    showAdMobInterstitial(activity, networkPlacement, callback);
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onInterstitialAdShowFailed(
                                AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, "Unknown Error")
                        );
                    }
                }
            }
        });
    }

    /**
     * Order matters: the activity and placement check first, then availability, then the callback
     * is attached before show so no full-screen event is missed.
     */
    private void showAdMobInterstitial(Activity activity, String networkPlacement, final InterstitialAdCallback callback) {
        String tips = check(activity, networkPlacement);
        if (!TextUtils.isEmpty(tips)) {
            if (callback != null) {
                callback.onInterstitialAdShowFailed(
                        AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, tips)
                );
            }
            return;
        }

        if (!isInterstitialAdAvailable(networkPlacement)) {
            if (callback != null) {
                callback.onInterstitialAdShowFailed(
                        AdapterErrorBuilder.buildShowError("Interstitial", mAdapterName, "Ad Not Ready")
                );
            }
            return;
        }

        // The second read can still be null if the entry was removed between the availability
        // check and this get, and in that case nothing is shown.
        InterstitialAd interstitialAd = mInterstitialAds.get(networkPlacement);
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(createIsCallback(callback));
            interstitialAd.show(activity);
        }

        // The entry is dropped right after show, so one loaded interstitial is shown once and
        // availability turns false until the next load.
        mInterstitialAds.remove(networkPlacement);
    }

    @Override
    public void loadRewardedVideo(Activity activity, String networkPlacement, Map<String, Object> config, RewardedVideoCallback callback) {
        super.loadRewardedVideo(activity, networkPlacement, config, callback);
        // Same load flow as interstitials: placement check, a cached ad reported with true,
        // otherwise a new SDK load whose listener fills mRewardedAds.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String tips = check(networkPlacement);
                    if (!TextUtils.isEmpty(tips)) {
                        if (callback != null) {
                            callback.onRewardedVideoLoadFailed(
                                    AdapterErrorBuilder.buildLoadCheckError("Rewarded Video", mAdapterName, tips)
                            );
                        }
                        return;
                    }

                    if (isRewardedVideoAvailable(networkPlacement)) {
                        // On this path the callback is used without a null check, unlike the
                        // failure paths around it.
                        callback.onRewardedVideoLoadSuccess(true, null);
                        return;
                    }

                    // Starts the rewarded load with the shared request; success or failure arrives
                    // later through createRvLoadListener.
                    RewardedAd.load(MediationUtil.getContext(),
                            networkPlacement,
                            createAdRequest(),
                            createRvLoadListener(networkPlacement, callback));
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onRewardedVideoLoadFailed(
                                AdapterErrorBuilder.buildLoadCheckError("Rewarded Video", mAdapterName, e.getMessage())
                        );
                    }
                }
            }
        });
    }

    @Override
    public void loadRewardedInterstitial(Activity activity, String networkPlacement, Map<String, Object> config, RewardedInterstitialCallback callback) {
        // Same load flow as rewarded video, using rewardedInterstitialAds and the rewarded
        // interstitial load listener.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String error = check(networkPlacement);
                    if (!TextUtils.isEmpty(error)) {
                        if (callback != null) {
                            callback.onRewardedInterstitialLoadFailed(
                                    AdapterErrorBuilder.buildLoadCheckError("Rewarded Interstitial", mAdapterName, error)
                            );
                        }
                        return;
                    }

                    if (isRewardedInterstitialAvailable(networkPlacement)) {
                        callback.onRewardedInterstitialLoadSuccess(true, null);
                        return;
                    }

                    RewardedInterstitialAd.load(MediationUtil.getContext(),
                            networkPlacement,
                            createAdRequest(),
                            createRvInterstitialLoadListener(networkPlacement, callback));
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onRewardedInterstitialLoadFailed(
                                AdapterErrorBuilder.buildLoadCheckError("Rewarded Interstitial", mAdapterName, e.getMessage())
                        );
                    }
                }
            }
        });
    }

    @Override
    public void showRewardedVideo(Activity activity, String networkPlacement, RewardedVideoCallback callback) {
        // Show runs on the UI thread; a thrown exception becomes a generic show failure.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    showAdMobVideo(activity, networkPlacement, callback);
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onRewardedVideoAdShowFailed(
                                AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, "Unknown Error")
                        );
                    }
                }
            }
        });
    }

    @Override
    public void showRewardedInterstitial(Activity activity, String networkPlacement, RewardedInterstitialCallback callback) {
        // Show runs on the UI thread; a thrown exception is reported through the rewarded
        // interstitial show-failure callback.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    showAdMobRewardedInterstitial(activity, networkPlacement, callback);
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onRewardedInterstitialAdShowFailed(
                                AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, "Unknown Error")
                        );
                    }
                }
            }
        });
    }

    /**
     * Shows a cached rewarded ad after the same checks as interstitials, reporting "Ad Not Ready"
     * when the placement has no usable entry.
     */
    private void showAdMobVideo(Activity activity, String networkPlacement, final RewardedVideoCallback callback) {
        String error = check(activity, networkPlacement);
        if (!TextUtils.isEmpty(error)) {
            if(callback != null) {
                callback.onRewardedVideoAdShowFailed(
                        AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, error)
                );
            }
            return;
        }

        if(!isRewardedVideoAvailable(networkPlacement)) {
            if(callback != null) {
                callback.onRewardedVideoAdShowFailed(
                        AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, "Ad Not Ready")
                );
            }
            return;
        }

        // The separate null check covers an entry removed between the availability check and this
        // read.
        RewardedAd rewardedAd = mRewardedAds.get(networkPlacement);
        if(rewardedAd == null) {
            if(callback != null) {
                callback.onRewardedVideoAdShowFailed(
                        AdapterErrorBuilder.buildShowError("Rewarded Video", mAdapterName, "Ad Not Ready")
                );
            }
            return;
        }

        rewardedAd.setFullScreenContentCallback(createRvCallback(callback));
        // The reward is delivered through the listener given to show, apart from the full-screen
        // callback, so onRewardedVideoAdRewarded fires only when the SDK reports an earned reward.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                AdLog.LogD(TAG, "RewardedAd onUserEarnedReward");
                if (callback != null) {
                    callback.onRewardedVideoAdRewarded();
                }
            }
        });

        // As with interstitials, the ad is removed once show has been called, so each load gives
        // one show.
        mRewardedAds.remove(networkPlacement);
    }

    /**
     * Mirrors showAdMobVideo for rewarded interstitials: checks, a null-safe read, callback
     * attached before show, reward listener, then removal from the map.
     */
    private void showAdMobRewardedInterstitial(Activity activity, String networkPlacement, final RewardedInterstitialCallback callback) {
        String error = check(activity, networkPlacement);
        if (!TextUtils.isEmpty(error)) {
            if (callback != null) {
                callback.onRewardedInterstitialAdShowFailed(
                        AdapterErrorBuilder.buildShowError("Rewarded Interstitial", mAdapterName, error)
                );
            }
            return;
        }

        if (!isRewardedInterstitialAvailable(networkPlacement)) {
            if (callback != null) {
                callback.onRewardedInterstitialAdShowFailed(
                        AdapterErrorBuilder.buildShowError("Rewarded Interstitial", mAdapterName, "Ad Not Ready")
                );
            }
            return;
        }

        RewardedInterstitialAd rewardedInterstitialAd = rewardedInterstitialAds.get(networkPlacement);
        if (rewardedInterstitialAd == null) {
            if (callback != null) {
                callback.onRewardedInterstitialAdShowFailed(
                        AdapterErrorBuilder.buildShowError("Rewarded Interstitial", mAdapterName, "Ad Not Ready")
                );
            }
            return;
        }

        rewardedInterstitialAd.setFullScreenContentCallback(createRvInterstitialCallback(callback));
        rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                AdLog.LogD(TAG, "RewardedAd onUserEarnedReward");
                if (callback != null) {
                    callback.onRewardedInterstitialAdRewarded();
                }
            }
        });

        rewardedInterstitialAds.remove(networkPlacement);
    }

    @Override
    public void loadBannerAd(Activity activity, String networkPlacement, Map<String, Object> config, BannerAdCallback callback) {
        super.loadBannerAd(activity, networkPlacement, config, callback);
        // Banner loading runs on the UI thread because it creates and configures an AdView; thrown
        // exceptions, such as from getAdSize, become load errors with the exception message.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String tips = check(networkPlacement);
                    if (!TextUtils.isEmpty(tips)) {
                        if (callback != null) {
                            callback.onBannerAdLoadFailed(
                                    AdapterErrorBuilder.buildLoadCheckError("Banner", mAdapterName, tips)
                            );
                        }
                        return;
                    }

                    // Any banner already held for this placement is removed and destroyed first,
                    // so each placement keeps at most one AdView.
                    AdView oldAdView = mBannerAds.remove(networkPlacement);
                    if(oldAdView != null) {
                        oldAdView.destroy();
                    }

                    AdView adView = new AdView(MediationUtil.getContext());
                    adView.setAdUnitId(networkPlacement);

                    // The view is built from the application context, with the placement as ad
                    // unit id and the size derived from the config.
                    AdSize adSize = getAdSize(config);
                    if(adSize != null) {
                        adView.setAdSize(adSize);
                    }

                    adView.setAdListener(createBannerAdListener(adView, callback));
                    // The view is registered before loadAd, so setAutoUpdate and destroyBannerAd
                    // can reach it while the request is still in flight.
                    mBannerAds.put(networkPlacement, adView);
                    adView.loadAd(createAdRequest());
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onBannerAdLoadFailed(
                                AdapterErrorBuilder.buildLoadError("Banner", mAdapterName, e.getMessage())
                        );
                    }
                }
            }
        });
    }

    @Override
    public void setAutoUpdate(Activity activity, String networkPlacement, boolean autoRefresh) {
        super.setAutoUpdate(activity, networkPlacement, autoRefresh);
        // The early containsKey check skips posting work for unknown placements; the view is read
        // again inside the task because it may be removed before the task runs.
        if(!mBannerAds.containsKey(networkPlacement)) {
            return;
        }
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdView adView = mBannerAds.get(networkPlacement);
                if(adView != null) {
                    // true resumes the AdView and false pauses it; an IllegalStateException from
                    // either call is swallowed, leaving the banner in its current state.
                    try {
                        if(autoRefresh) {
                            adView.resume();
                        }else{
                            adView.pause();
                        }
                    }catch (IllegalStateException e) {

                    }
                }
            }
        });
    }

    @Override
    public void destroyBannerAd(String networkPlacement) {
        super.destroyBannerAd(networkPlacement);
        // The banner is removed from the map and destroyed on the UI thread, and the early check
        // skips posting a task for unknown placements.
        if(!mBannerAds.containsKey(networkPlacement)) {
            return;
        }
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdView adView = mBannerAds.remove(networkPlacement);
                if(adView != null) {
                    adView.destroy();
                }
            }
        });
    }

    @Override
    public void destroyInterstitialAd(String networkPlacement) {
        super.destroyInterstitialAd(networkPlacement);
        // Dropping the cached interstitial makes the placement unavailable; this runs directly on
        // the caller's thread.
        if(mInterstitialAds != null && mInterstitialAds.containsKey(networkPlacement)) {
            mInterstitialAds.remove(networkPlacement);
        }
    }

    @Override
    public void destroyRewardedInterstitial(String networkPlacement) {
        super.destroyRewardedInterstitial(networkPlacement);
        // Removes the cached rewarded interstitial, if any, on the caller's thread.
        rewardedInterstitialAds.remove(networkPlacement);
    }

    @Override
    public void destroyRewardedVideo(String networkPlacement) {
        super.destroyRewardedVideo(networkPlacement);
        // Dropping the cached rewarded ad makes the placement unavailable until the next load.
        if(mRewardedAds != null && mRewardedAds.containsKey(networkPlacement)) {
            mRewardedAds.remove(networkPlacement);
        }
    }

    @Override
    public void loadNativeAd(Activity activity, String networkPlacement, Map<String, Object> config, NativeAdCallback callback) {
        super.loadNativeAd(activity, networkPlacement, config, callback);
        // Native loading runs on the UI thread; the load result comes back through the
        // OnNativeAdLoadedListener below, and failures through the AdListener from
        // createNativeAdListener.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    String tips = check(networkPlacement);
                    if (!TextUtils.isEmpty(tips)) {
                        if (callback != null) {
                            callback.onNativeAdLoadFailed(
                                    AdapterErrorBuilder.buildLoadCheckError("Native", mAdapterName, tips)
                            );
                        }
                        return;
                    }

                    // The holder is created before the loader so the loaded-ad listener can fill
                    // it, and it later receives the loader too, keeping all SDK objects for this
                    // ad together.
                    AdMobNativeAdsConfig adnNativeAd = new AdMobNativeAdsConfig();
                    AdLoader.Builder builder = new AdLoader.Builder(MediationUtil.getContext(), networkPlacement);
                    NativeAd.OnNativeAdLoadedListener listener = new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            AdLog.LogD(TAG, "Native ad onNativeAdLoaded.");
                            try {
                                // The SDK native ad is stored in the holder, which rides inside
                                // AdnAdInfo so registerNativeAdView and destroyNativeAd can reach
                                // it later.
                                adnNativeAd.setAdMobNativeAd(nativeAd);

                                AdnAdInfo adnAdInfo = new AdnAdInfo();
                                adnAdInfo.setAdnNativeAd(adnNativeAd);
                                // Only headline, body and call-to-action text are copied into
                                // AdnAdInfo; images stay in the SDK object and are bound in
                                // registerNativeAdView.
                                adnAdInfo.setType(getAdNetworkId());
                                adnAdInfo.setTitle(nativeAd.getHeadline());
                                adnAdInfo.setDesc(nativeAd.getBody());
                                adnAdInfo.setCallToActionText(nativeAd.getCallToAction());

                                if (callback != null) {
                                    callback.onNativeAdLoadSuccess(adnAdInfo, false, null);
                                }
                            } catch (Throwable e) {
                                // A failure while wrapping the loaded ad is reported as a load
                                // error, using the literal adapter name rather than mAdapterName.
                                if (callback != null) {
                                    callback.onNativeAdLoadFailed(
                                            AdapterErrorBuilder.buildLoadError("Native", "AdMobAdapter", e.getMessage())
                                    );
                                }
                            }
                        }
                    };
                    builder.forNativeAd(listener);

                    NativeAdOptions.Builder builder2 = new NativeAdOptions.Builder();
                    // With URLs not requested, the SDK supplies image drawables, which
                    // registerNativeAdView relies on when it reads the icon drawable.
                    builder2.setReturnUrlsForImageAssets(false);

                    // The aspect ratio is set only when both size entries are present; both must
                    // be integers because of the casts.
                    if(config.containsKey("nativeWidth") && config.containsKey("nativeHeight")) {

                        int width = (int)config.get("nativeWidth");
                        int height = (int)config.get("nativeHeight");
                        // 1: default, 2: wider than high, 3: higher than wide, 4: square
                        int aspectRatio = 1;

                        // Example: 300 by 250 gives 2 and 250 by 300 gives 3; a zero or negative
                        // side matches none of the branches, so the default of 1 is sent.
                        if(width > 0 && height > 0 && width > height){
                            aspectRatio = 2;
                        }
                        else if(width > 0 && height > 0 && width < height){
                            aspectRatio = 3;
                        }
                        else if(width > 0 && height > 0 && width == height){
                            aspectRatio = 4;
                        }

                        AdLog.LogD("AdmobAdapter", "set native media aspectRatio:" + aspectRatio);

                        builder2.setMediaAspectRatio(aspectRatio);
                    }

                    NativeAdOptions nativeAdOptions = builder2.build();
                    builder.withNativeAdOptions(nativeAdOptions);

                    builder.withAdListener(createNativeAdListener(callback));

                    AdLoader adLoader = builder.build();
                    // The loader is stored in the holder before the load starts, so it is already
                    // reachable from the holder when any callback fires.
                    adnNativeAd.setAdLoader(adLoader);
                    adLoader.loadAd(createAdRequest());
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onNativeAdLoadFailed(
                                AdapterErrorBuilder.buildLoadError("Native", mAdapterName, e.getMessage())
                        );
                    }
                }
            }
        });
    }

    @Override
    public void registerNativeAdView(String adUnitId, final NativeAdView adView, final AdnAdInfo adnAdInfo, NativeAdCallback callback) {
        super.registerNativeAdView(adUnitId, adView, adnAdInfo, callback);
        // Only AdnAdInfo produced by this adapter, holding an AdMobNativeAdsConfig, is handled;
        // anything else returns without touching the view.
        if (adnAdInfo == null || !(adnAdInfo.getAdnNativeAd() instanceof AdMobNativeAdsConfig)) {
            return;
        }
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobNativeAdsConfig adnNativeAd = (AdMobNativeAdsConfig) adnAdInfo.getAdnNativeAd();
                if (adnNativeAd == null) {
                    return;
                }
                // The publisher's existing children are moved into this layout, which becomes the
                // content of the AdMob native ad view, so the SDK view wraps the publisher's
                // layout.
                RelativeLayout newContentView = new RelativeLayout(adView.getContext());
                if (adnNativeAd.getAdMobNativeAd() == null) {
                    return;
                }
                com.google.android.gms.ads.nativead.NativeAdView adMobNativeAdView =
                        new com.google.android.gms.ads.nativead.NativeAdView(adView.getContext());

                int count = adView.getChildCount();
                // Walking backwards while inserting at index 0 keeps the original order: with
                // children A, B, C the content becomes C, then B, C, then A, B, C. Any AdMob
                // NativeAdView already inside is left where it is.
                for (int i = count - 1; i >= 0; i--) {
                    View childView = adView.getChildAt(i);
                    // move the existing child views into the content of the AdMob native ad view
                    if (childView != null && !(childView instanceof com.google.android.gms.ads.nativead.NativeAdView)) {
                        adView.removeView(childView);
                        newContentView.addView(childView, 0);
                    }
                }
                // The publisher's title, description and call-to-action views now sit inside the
                // AdMob view, so registering them below refers to views within it.
                adMobNativeAdView.addView(newContentView);

                if (adView.getTitleView() != null) {
                    adMobNativeAdView.setHeadlineView(adView.getTitleView());
                }

                if (adView.getDescView() != null) {
                    adMobNativeAdView.setBodyView(adView.getDescView());
                }

                if (adView.getCallToActionView() != null) {
                    adMobNativeAdView.setCallToActionView(adView.getCallToActionView());
                }

                // The publisher's media container is emptied and an SDK MediaView filling it and
                // centered is inserted, since the SDK renders media only into its own MediaView.
                if (adView.getMediaView() != null) {
                    adView.getMediaView().removeAllViews();
                    MediaView mediaView = new MediaView(adView.getContext());
                    RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    adView.getMediaView().addView(mediaView, layoutParam);
                    adMobNativeAdView.setMediaView(mediaView);
                }

                // The icon is bound only when the publisher provides an icon container and the ad
                // carries an icon drawable; the container's old children are cleared first.
                if (adView.getAdIconView() != null && adnNativeAd.getAdMobNativeAd().getIcon() != null &&
                        adnNativeAd.getAdMobNativeAd().getIcon().getDrawable() != null) {
                    adView.getAdIconView().removeAllViews();
                    ImageView imageView = new ImageView(adView.getContext());
                    adView.getAdIconView().addView(imageView);
                    imageView.setImageDrawable(adnNativeAd.getAdMobNativeAd().getIcon().getDrawable());
                    // The ImageView is added before its layout params are changed, because addView
                    // gives it default params and getLayoutParams would otherwise return null.
                    imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    adMobNativeAdView.setIconView(adView.getAdIconView());
                }

                // A small "Ad" label of 50 by 35 pixels is pinned to the top of the content and
                // registered as the advertiser view.
                TextView sourceView = new TextView(adView.getContext());
                RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(50, 35);
                slp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                sourceView.setLayoutParams(slp);
                sourceView.setBackgroundColor(Color.argb(255, 234, 234, 234));
                sourceView.setGravity(Gravity.CENTER);
                sourceView.setText("Ad");
                sourceView.setTextSize(10);
                sourceView.setTextColor(Color.argb(255, 45, 174, 201));
                newContentView.addView(sourceView);
                adMobNativeAdView.setAdvertiserView(sourceView);

                // The ad is attached after all asset views are registered, so the SDK sees the
                // complete set of views when it binds the ad.
                adMobNativeAdView.setNativeAd(adnNativeAd.getAdMobNativeAd());

                // The label and, if present, the AdChoices view are raised after binding so the
                // publisher's views do not cover them.
                sourceView.bringToFront();

                if (adMobNativeAdView.getAdChoicesView() != null) {
                    adMobNativeAdView.getAdChoicesView().bringToFront();
                }

                // The AdMob view is saved in the holder so destroyNativeAd can clear and destroy
                // it, and is then appended as the publisher view's only remaining child apart from
                // any earlier AdMob view.
                adnNativeAd.setUnifiedNativeAdView(adMobNativeAdView);
                adView.addView(adMobNativeAdView);
            }
        });
    }

    @Override
    public void loadSplashAd(Activity activity, String networkPlacement, Map<String, Object> config, final SplashAdCallback callback) {
        super.loadSplashAd(activity, networkPlacement, config, callback);
        // The splash load is posted to the UI thread; unlike the other loads it has no catch
        // around it.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tips = check(networkPlacement);
                if (!TextUtils.isEmpty(tips)) {
                    if (callback != null) {
                        callback.onSplashAdLoadFailed(
                                AdapterErrorBuilder.buildLoadCheckError("Splash", mAdapterName, tips)
                        );
                    }
                    return;
                }

                // An adType of 1 sends the placement to the native splash manager, and every other
                // value, including the 0 from a missing entry, to the regular splash manager; both
                // get the raw consent values to build their own requests.
                if(getAdType(config) == 1) {
                    //外渲染
                    AdMobNativeSplashManager.getInstance().loadAd(MediationUtil.getContext(),
                            networkPlacement, config, mUserConsent, mUSPrivacyLimit, callback);
                }else {
                    AdMobSplashManager.getInstance().loadAd(MediationUtil.getContext(),
                            networkPlacement, config, mUserConsent, mUSPrivacyLimit, callback);
                }

            }
        });
    }

    @Override
    public void showSplashAd(Activity activity, String networkPlacement, ViewGroup container, final SplashAdCallback callback) {
        super.showSplashAd(activity, networkPlacement, container, callback);
        // After the activity and placement check, showing is delegated to AdMobSplashManager on
        // the UI thread.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String error = check(activity, networkPlacement);
                if (!TextUtils.isEmpty(error)) {
                    if(callback != null) {
                        callback.onSplashAdShowFailed(
                                AdapterErrorBuilder.buildShowError("Splash", mAdapterName, error)
                        );
                    }
                    return;
                }

                AdMobSplashManager.getInstance().showAd(activity, networkPlacement, container, callback);
            }
        });
    }

    @Override
    public void destroySplashAd(String networkPlacement) {
        super.destroySplashAd(networkPlacement);
        // Both managers are asked to destroy the placement, since a splash placement may have been
        // loaded through either one; this runs on the caller's thread.
        AdMobSplashManager.getInstance().destroyAd(networkPlacement);
        AdMobNativeSplashManager.getInstance().destroyAd(networkPlacement);
    }

    @Override
    public void setUserAge(Context context, int age) {
        super.setUserAge(context, age);
        // Ages below 13 count as restricted: age 12 passes true and age 13 passes false.
        setAgeRestricted(context, (age < 13));
    }

    @Override
    public void setAgeRestricted(Context context, boolean ageRestricted) {
        // Runs on the caller's thread and throws if the SDK returns no current configuration.
        super.setAgeRestricted(context, ageRestricted);
        // rebuild the global request configuration with the age restriction flag
        RequestConfiguration requestConfiguration1 = MobileAds.getRequestConfiguration();
        Objects.requireNonNull(requestConfiguration1);

        RequestConfiguration.Builder requestConfiguration = new RequestConfiguration.Builder();
        requestConfiguration.setTagForChildDirectedTreatment(requestConfiguration1.getTagForChildDirectedTreatment());
        requestConfiguration.setTagForUnderAgeOfConsent(requestConfiguration1.getTagForUnderAgeOfConsent());
        requestConfiguration.setMaxAdContentRating(requestConfiguration1.getMaxAdContentRating());
        // The test device list is copied as stored, so the new configuration holds exactly the
        // stored ids.
        requestConfiguration.setTestDeviceIds(requestConfiguration1.getTestDeviceIds());
        // This call replaces the child-directed value copied above, so the result is 1 when
        // restricted and 0 otherwise, while the other copied settings stay unchanged.
        requestConfiguration.setTagForChildDirectedTreatment(ageRestricted ? 1 : 0);
        MobileAds.setRequestConfiguration(requestConfiguration.build());
    }

    @Override
    public void destroyNativeAd(String networkPlacement, AdnAdInfo adnAdInfo) {
        super.destroyNativeAd(networkPlacement, adnAdInfo);
        // Only AdMob-backed native info is released; other AdnAdInfo values are ignored.
        if (adnAdInfo == null || !(adnAdInfo.getAdnNativeAd() instanceof AdMobNativeAdsConfig)) {
            return;
        }
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobNativeAdsConfig adnNativeAd = (AdMobNativeAdsConfig) adnAdInfo.getAdnNativeAd();
                if (adnNativeAd == null) {
                    return;
                }
                // The SDK native ad is destroyed first, then the wrapping AdMob view is emptied
                // and destroyed on the UI thread; the publisher's moved child views were inside it
                // and are removed with it.
                if (adnNativeAd.getAdMobNativeAd() != null) {
                    adnNativeAd.getAdMobNativeAd().destroy();
                }
                if (adnNativeAd.getUnifiedNativeAdView() != null) {
                    adnNativeAd.getUnifiedNativeAdView().removeAllViews();
                    adnNativeAd.getUnifiedNativeAdView().destroy();
                }
            }
        });
    }
}
