/*
 * Loads and shows AdMob app-open ads per key, keeping each loaded ad in a concurrent map between
 * the two steps. loadAd posts the request to the UI thread and stores the ad on success. showAd
 * takes the ad out of the map, attaches full-screen callbacks and shows it, so each load supports
 * one show. Results reach a SplashAdCallback as AdapterError values built with the "Splash" type
 * and the "AdMobAdapter" name.
 */
package com.minovik.sdk.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.minovik.sdk.mediation.AdapterErrorBuilder;
import com.minovik.sdk.mediation.SplashAdCallback;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.HandlerUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 开屏广告 (AdMob app-open ads), keyed by keyCode like AdMobNativeSplashManager.
 */
class AdMobSplashManager {
    private static final String TAG = "AdMobSplashManager";

    /**
     * Holds at most one loaded ad per key; a later successful load for the same key replaces the
     * earlier ad.
     */
    private final ConcurrentHashMap<String, AppOpenAd> mSplashAds = new ConcurrentHashMap<>();

    /**
     * Nested holder idiom: INSTANCE is created when getInstance first touches Holder, and class
     * initialization makes that creation happen exactly once.
     */
    public static class Holder {
        private static final AdMobSplashManager INSTANCE = new AdMobSplashManager();

        private Holder() {
        }
    }

    private AdMobSplashManager() {
    }

    public static AdMobSplashManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isAdAvailable(final String keyCode) {
        // An empty or null key is never available, and the empty check runs first so a null key
        // never reaches the map.
        return !TextUtils.isEmpty(keyCode) && mSplashAds.containsKey(keyCode);
    }

    public void destroyAd(final String keyCode) {
        if (TextUtils.isEmpty(keyCode)) {
            return;
        }
        // Only the map entry is dropped; nothing is called on the AppOpenAd itself.
        mSplashAds.remove(keyCode);
    }

    public void loadAd(Context context, final String keyCode, final Map<String, Object> extraInfo, final Boolean userConsent, final Boolean uSPrivacyLimit, final SplashAdCallback callback) {
        // The whole load is posted, so loadAd returns at once and every result arrives later
        // through the callback.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppOpenAd.load(context, keyCode, createAdRequest(userConsent, uSPrivacyLimit), new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            AdLog.LogD(TAG, "AppOpenAd onAdLoaded.");
                            // Replaces any earlier ad under this key.
                            mSplashAds.put(keyCode, ad);
                            if (callback != null) {
                                // Uses the two-argument overload: no view, since app-open ads show
                                // full screen, and no bid.
                                callback.onSplashAdLoadSuccess(null, false);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            AdLog.LogD(TAG, "AppOpenAd onAdFailedToLoad: " + loadAdError);
                            // Any older ad under the key is dropped as well, so isAdAvailable
                            // turns false after a failed reload.
                            mSplashAds.remove(keyCode);
                            if (callback != null) {
                                // The code-carrying buildLoadError marks the error as coming from
                                // the network, with AdMob's code and message. Example: code 3 and
                                // "No fill" give "Splash load error, adapter = AdMobAdapter, No
                                // fill".
                                callback.onSplashAdLoadFailed(AdapterErrorBuilder.buildLoadError("Splash", "AdMobAdapter", loadAdError.getCode(), loadAdError.getMessage()));
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    if (callback != null) {
                        // Failures thrown before AdMob answers use the codeless overload, so the
                        // code is 0 and the network flag is not set.
                        callback.onSplashAdLoadFailed(AdapterErrorBuilder.buildLoadError("Splash", "AdMobAdapter", throwable.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * An app-open ad is single-use: it leaves the map when it is shown.
     */
    public void showAd(Activity activity, String keyCode, ViewGroup group, final SplashAdCallback callback) {
        // Removed before showing, so a failed show cannot be retried with the same ad; a new
        // loadAd is needed first.
        AppOpenAd ad = mSplashAds.remove(keyCode);
        if (ad == null) {
            if (callback != null) {
                callback.onSplashAdShowFailed(AdapterErrorBuilder.buildShowError("Splash", "AdMobAdapter", "Ad Not Ready"));
            }
            return;
        }
        // The callback is attached before show, so no full-screen event is missed.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (callback != null) {
                    callback.onSplashAdShowSuccess();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (callback != null) {
                    callback.onSplashAdShowFailed(AdapterErrorBuilder.buildShowError("Splash", "AdMobAdapter", adError.getMessage()));
                }
            }

            @Override
            public void onAdClicked() {
                if (callback != null) {
                    callback.onSplashAdAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (callback != null) {
                    callback.onSplashAdDismissed();
                }
            }
        });
        ad.show(activity);
    }

    private AdRequest createAdRequest(Boolean userConsent, Boolean uSPrivacyLimit) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // With neither value given, the request carries no extras bundle at all.
        if (userConsent != null || uSPrivacyLimit != null) {
            final Bundle extras = new Bundle();
            // Only an explicit false adds "npa" = "1", AdMob's non-personalized-ads flag; true or
            // null adds nothing.
            if (userConsent != null && !userConsent) {
                extras.putString("npa", "1");
            }
            if (uSPrivacyLimit != null) {
                // "rdp" (restricted data processing) is written as 1 or 0 whenever a value is
                // given. Example: consent false and limit true give {npa: "1", rdp: 1}. Consent
                // true and limit null give an empty bundle that is still attached.
                extras.putInt("rdp", uSPrivacyLimit ? 1 : 0);
            }
            builder.addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class, extras);
        }
        return builder.build();
    }
}
