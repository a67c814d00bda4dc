/*
 * Loads AdMob native ads for splash slots, keyed by the slot key, and shows each one through the
 * SDK's own native splash view. loadAd builds an AdLoader on the UI thread. When an ad arrives, it
 * is stored, described in an AdnAdInfo, rendered by NativeHelper and bound by
 * registerNativeAdView. That method moves the custom view's children into an AdMob NativeAdView,
 * maps the text, media and icon slots, and adds an "Ad" label. The singleton's two concurrent maps
 * keep the ad and its AdMob view for each key until destroyAd removes and destroys both on the UI
 * thread. Load failures, impressions and opens reach the caller through SplashAdCallback.
 */
package com.minovik.sdk.mobileads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.minovik.sdk.core.nativead.NativeHelper;
import com.minovik.sdk.mediation.AdapterErrorBuilder;
import com.minovik.sdk.mediation.AdnAdInfo;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.mediation.SplashAdCallback;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.HandlerUtils;
import com.minovik.sdk.utils.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 原生开屏广告
 */
class AdMobNativeSplashManager {
    private static final String TAG = "AdMobNativeSplashManager";

    /**
     * Loaded ads keyed by the slot key given to loadAd; a later load for the same key overwrites
     * the entry, and isAdAvailable reads only this map.
     */
    private final ConcurrentHashMap<String, NativeAd> mSplashAds = new ConcurrentHashMap<>();
    /**
     * AdMob views built by registerNativeAdView, under the same keys as mSplashAds, so destroyAd
     * can release the view together with its ad.
     */
    private final ConcurrentHashMap<String, NativeAdView> mSplashAdViews = new ConcurrentHashMap<>();

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and the JVM's class
     * initialization makes that creation thread-safe without locking.
     */
    public static class Holder {
        private static final AdMobNativeSplashManager INSTANCE = new AdMobNativeSplashManager();

        private Holder() {
        }
    }

    private AdMobNativeSplashManager() {
    }

    public static AdMobNativeSplashManager getInstance() {
        return AdMobNativeSplashManager.Holder.INSTANCE;
    }

    /**
     * Null or empty keys are ignored. Each entry is removed before it is destroyed, so a repeated
     * call for the same key finds nothing and does nothing; the view's children are detached
     * before the AdMob view is destroyed.
     */
    public void destroyAd(final String keyCode) {
        if (TextUtils.isEmpty(keyCode)) {
            return;
        }
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeAd unifiedNativeAd = mSplashAds.remove(keyCode);
                if (unifiedNativeAd != null) {
                    unifiedNativeAd.destroy();
                }
                NativeAdView adView = mSplashAdViews.remove(keyCode);
                if(adView != null){
                    adView.removeAllViews();
                    adView.destroy();
                }

            }
        });
    }

    /**
     * Stays true from onNativeAdLoaded until destroyAd removes the key.
     */
    public boolean isAdAvailable(final String keyCode) {
        return !TextUtils.isEmpty(keyCode) && mSplashAds.containsKey(keyCode) && mSplashAds.get(keyCode) != null;
    }

    public void loadAd(Context context, final String keyCode, final Map<String, Object> extraInfo, final Boolean userConsent, final Boolean uSPrivacyLimit, final SplashAdCallback callback) {

        // The whole loader setup runs on the UI thread; any exception thrown while building it
        // (for example a width value that is not an Integer) is caught below and reported as a
        // load failure, while network failures arrive later through the AdListener.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Shared with the loaded-listener closure: it receives the native ad there,
                    // and registerNativeAdView later stores the AdMob view in it.
                    AdMobNativeAdsConfig adMobNativeAdsConfig = new AdMobNativeAdsConfig();
                    AdLoader.Builder builder = new AdLoader.Builder(MediationUtil.getContext(), keyCode);
                    NativeAd.OnNativeAdLoadedListener onUnifiedNativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            AdLog.LogD(TAG, "Native ad onNativeAdLoaded.");
                            // Stored before rendering, so isAdAvailable is already true when the
                            // success callback fires.
                            mSplashAds.put(keyCode, nativeAd);
                            adMobNativeAdsConfig.setAdMobNativeAd(nativeAd);

                            AdnAdInfo adnAdInfo = new AdnAdInfo();
                            adnAdInfo.setAdnNativeAd(adMobNativeAdsConfig);
                            adnAdInfo.setType(2);
                            adnAdInfo.setTitle(nativeAd.getHeadline());
                            adnAdInfo.setDesc(nativeAd.getBody());
                            adnAdInfo.setCallToActionText(nativeAd.getCallToAction());

                            // NativeHelper builds the SDK splash view from the title, description
                            // and call-to-action copied above; registerNativeAdView then wraps
                            // that view for AdMob.
                            com.minovik.sdk.ad.nativead.NativeAdView nativeAdView = NativeHelper.createNativeSplashAdView(MediationUtil.getContext(), adnAdInfo);
                            //register view
                            registerNativeAdView(nativeAdView,adnAdInfo);
                            // Keeps the AdMob view recorded in the config, so destroyAd can remove
                            // its children and destroy it.
                            mSplashAdViews.put(keyCode,adMobNativeAdsConfig.getUnifiedNativeAdView());
                            if (callback != null) {
                                callback.onSplashAdLoadSuccess(nativeAdView, false);
                            }
                        }
                    };

                    builder.forNativeAd(onUnifiedNativeAdLoadedListener);

                    NativeAdOptions.Builder options = new NativeAdOptions.Builder();
                    // With URL-only image assets turned off, AdMob downloads the images and
                    // supplies drawables, which the icon binding below reads through getDrawable.
                    options.setReturnUrlsForImageAssets(false);
                    // The aspect ratio is set only when both keys are present; the values are cast
                    // from Object to int, so they must be Integers.
                    if (extraInfo.containsKey("nativeWidth") && extraInfo.containsKey("nativeHeight")) {
                        int nativeWidth = (int) extraInfo.get("nativeWidth");
                        int nativeHeight = (int) extraInfo.get("nativeHeight");
                        //设置广告返回类型
                        int mediaImageAspectRatio = 1;
                        // Trace: 1920x1080 is wider, giving 2 (landscape, per the comment);
                        // 1080x1920 is taller, giving 3 (portrait); 500x500 gives 4; a zero or
                        // negative side keeps 1.
                        if (nativeWidth > 0 && nativeHeight > 0 && nativeWidth > nativeHeight) {
                            //横图为首选项
                            mediaImageAspectRatio = 2;
                        } else if (nativeWidth > 0 && nativeHeight > 0 && nativeWidth < nativeHeight) {
                            //竖图为首选项
                            mediaImageAspectRatio = 3;
                        } else if (nativeWidth > 0 && nativeHeight > 0 && nativeWidth == nativeHeight) {
                            mediaImageAspectRatio = 4;
                        }
                        AdLog.LogD(TAG, "set native media aspectRatio:" + mediaImageAspectRatio);
                        options.setMediaAspectRatio(mediaImageAspectRatio);
                    }
                    NativeAdOptions adOptions = options.build();
                    builder.withNativeAdOptions(adOptions);
                    // Reports load failures, impressions and opens; a successful load is reported
                    // from onNativeAdLoaded instead.
                    AdListener adListener = createNativeAdListener(callback);
                    builder.withAdListener(adListener);
                    AdLoader adLoader = builder.build();
                    AdRequest adRequest = createAdRequest(userConsent, uSPrivacyLimit);
                    // Asynchronous: the result comes back on the listeners attached to the
                    // builder.
                    adLoader.loadAd(adRequest);
                } catch (Throwable throwable) {
                    if (callback != null) {
                        // throwable.getMessage() can be null, and it is passed on as is.
                        callback.onSplashAdLoadFailed(AdapterErrorBuilder.buildLoadError("Splash", "AdMobAdapter", throwable.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * 广告，该方法主要是将Admob唯一的UnifiedNativeAdView，绑定给Plutus创建的自定义的NativeAdView<br/>
     * 同时，将NetWok提供的广告内容填充到Plutus的自定义的NativeAdView上去<br/>
     *
     * @param nativeAdView Minovik sdk提供的自定义广告渲染布局<br/>
     * @param adnAdInfo    ADN广告内容信息，其中包含Admob广告
     */
    public void registerNativeAdView(final com.minovik.sdk.ad.nativead.NativeAdView nativeAdView,final AdnAdInfo adnAdInfo) {
        // Only ads whose AdnAdInfo holds an AdMobNativeAdsConfig are bound; any other ad returns
        // silently and leaves the custom view untouched.
        if (adnAdInfo == null) {
            return;
        }

        if (!(adnAdInfo.getAdnNativeAd() instanceof AdMobNativeAdsConfig)) {
            return;
        }
        // Binding runs on the UI thread, and the AdMob view is stored in the config only near the
        // end of this runnable.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobNativeAdsConfig adnNativeAdConfig = (AdMobNativeAdsConfig) adnAdInfo.getAdnNativeAd();
                if (adnNativeAdConfig == null) {
                    return;
                }
                RelativeLayout mediaViewLayout = new RelativeLayout(nativeAdView.getContext());
                if (adnNativeAdConfig.getAdMobNativeAd() == null) {
                    return;
                }
                //把原有子View移入新的布局，交给Admob的NativeAdView管理
                com.google.android.gms.ads.nativead.NativeAdView adView = new com.google.android.gms.ads.nativead.NativeAdView(nativeAdView.getContext());
                // Walks backwards so that removing a child does not shift the indices still to
                // visit, and inserts each child at 0 to keep the order: children A,B,C give [C],
                // then [B,C], then [A,B,C]. Existing AdMob NativeAdView children stay where they
                // are.
                int childCount = nativeAdView.getChildCount();
                for (int i = childCount - 1; i >= 0; i--) {
                    View childView = nativeAdView.getChildAt(i);
                    if (childView != null && !(childView instanceof com.google.android.gms.ads.nativead.NativeAdView)) {
                        nativeAdView.removeView(childView);
                        mediaViewLayout.addView(childView, 0);
                    }
                }

                // The AdMob view now wraps all the moved content, so its click and impression
                // tracking covers the whole layout.
                adView.addView(mediaViewLayout);
                //--------- 绑定广告View: 标题\描述\推广 ---------------//
                if (nativeAdView.getTitleView() != null) {
                    // Headline, body and call-to-action are registered only for the slots the
                    // custom view exposes; the custom view's own widgets are reused as AdMob's
                    // asset views.
                    adView.setHeadlineView(nativeAdView.getTitleView());
                }
                if (nativeAdView.getDescView() != null) {
                    adView.setBodyView(nativeAdView.getDescView());
                }
                if (nativeAdView.getCallToActionView() != null) {
                    adView.setCallToActionView(nativeAdView.getCallToActionView());
                }
                //--------- 绑定广告View: 主图\icon ---------------//
                if (nativeAdView.getMediaView() != null) {
                    // The media slot's old contents are replaced by a centered, full-size AdMob
                    // MediaView; AdMob fills it with the main image or video once setNativeAd
                    // runs.
                    nativeAdView.getMediaView().removeAllViews();
                    MediaView mediaView = new MediaView(nativeAdView.getContext());
                    RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    nativeAdView.getMediaView().addView(mediaView, videoLayoutParams);

                    adView.setMediaView(mediaView);
                }
                // The icon is bound only when the slot exists and the ad carries a drawable; with
                // URL-only images off, a present icon normally has one.
                if (nativeAdView.getAdIconView() != null && adnNativeAdConfig.getAdMobNativeAd().getIcon() != null && adnNativeAdConfig.getAdMobNativeAd().getIcon().getDrawable() != null) {
                    nativeAdView.getAdIconView().removeAllViews();
                    ImageView imgicon = new ImageView(nativeAdView.getContext());
                    nativeAdView.getAdIconView().addView(imgicon);
                    imgicon.setImageDrawable(adnNativeAdConfig.getAdMobNativeAd().getIcon().getDrawable());
                    // Width and height are changed after addView because a new ImageView has no
                    // layout params until a parent assigns them, so getLayoutParams() would be
                    // null before.
                    imgicon.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    imgicon.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    adView.setIconView(nativeAdView.getAdIconView());
                }

                //插入“Ad”广告标识作为Advertiser
                TextView adLabel = new TextView(nativeAdView.getContext());
                // The size 50x35 is in raw pixels, while both margins are converted from 4 dp with
                // Utils.dp2px.
                RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(50, 35);
                textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                int dpmrAd = Utils.dp2px(nativeAdView.getContext(), 4);
                textViewLayoutParams.leftMargin = dpmrAd;
                int dpmtAd = Utils.dp2px(nativeAdView.getContext(), 4);
                textViewLayoutParams.topMargin = dpmtAd;
                adLabel.setLayoutParams(textViewLayoutParams);
                adLabel.setBackgroundColor(Color.argb(255, 234, 234, 234));
                adLabel.setGravity(Gravity.CENTER);
                adLabel.setText("Ad");
                adLabel.setTextSize(10);
                adLabel.setTextColor(Color.argb(255, 45, 174, 201));
                // The "Ad" label is registered as the advertiser asset.
                adView.setAdvertiserView(adLabel);

                // The ad is set after all asset views are registered, so AdMob binds the assets to
                // those views.
                adView.setNativeAd(adnNativeAdConfig.getAdMobNativeAd());

                //置顶ad标识
                adLabel.bringToFront();

                // The AdChoices overlay, if AdMob added one, is raised above the moved content.
                if (adView.getAdChoicesView() != null) {
                    adView.getAdChoicesView().bringToFront();
                }
                // loadAd's listener reads this back to put the view into mSplashAdViews.
                adnNativeAdConfig.setUnifiedNativeAdView(adView);
                // The AdMob view, which now holds the original children, becomes a child of the
                // custom view.
                nativeAdView.addView(adView);
                if (nativeAdView.getMediaView() != null) {
                    // The label is attached over the media slot; without a media slot it stays
                    // registered with AdMob but is never added to the layout.
                    nativeAdView.getMediaView().addView(adLabel);
                }

            }
        });
    }

    /**
     * Maps AdMob events to the splash callback: a failure carries AdMob's error code and message,
     * an impression counts as shown, and an open counts as a click.
     */
    private AdListener createNativeAdListener(final SplashAdCallback callback) {
        return new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdLog.LogD(TAG, "Native ad onAdFailedToLoad.");
                if (callback != null) {
                    callback.onSplashAdLoadFailed(AdapterErrorBuilder.buildLoadError("Splash", "AdMobAdapter", loadAdError.getCode(), loadAdError.getMessage()));
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (callback != null) {
                    callback.onSplashAdShowSuccess();
                }
            }


            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (callback != null) {
                    callback.onSplashAdAdClicked();
                }
            }

        };
    }

    private com.google.android.gms.ads.AdRequest createAdRequest(Boolean userConsent, Boolean uSPrivacyLimit) {
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();

        // With both flags null the request has no extras. With consent true and no limit flag, an
        // empty bundle is still attached. With consent false and the limit set to true, the bundle
        // holds npa="1" and rdp=1.
        if (userConsent != null || uSPrivacyLimit != null) {
            final Bundle extras = new Bundle();

            if (userConsent != null) {
                if (!userConsent) {
                    extras.putString("npa", "1");
                }
            }

            if (uSPrivacyLimit != null) {
                // Unlike npa, rdp is written for both values, so false sends rdp=0.
                extras.putInt("rdp", uSPrivacyLimit ? 1 : 0);
            }

            builder.addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class, extras);
        }

        return builder.build();
    }

    public void showAd(Activity activity, String keyCode, ViewGroup group, SplashAdCallback callback) {
    }

}
