/*
 * Full-screen screen that shows a splash ad that has already been loaded for a placement. It reads
 * the placement id from the intent extra "placementId", takes the SplashAdInstance that the
 * placement's manager holds as shownAd, and moves that instance's ad view into its own container.
 * If there is no view to show, it reports a show error to the manager and closes. On back press it
 * reports the ad to the manager as shown. On destroy it destroys the manager's shown ad and clears
 * it, so the same instance is never reused.
 */
package com.minovik.sdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util3.AppUtils;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;
import ad.manager.MinovikManager;

import com.minovik.sdk.mediation.AdapterErrorBuilder;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.ColorManager;
import com.minovik.sdk.utils.Utils;
import com.minovik.sdk.widget.RoundedImageView;

import splash.SplashAdInstance;
import splash.SplashAdManager;

import quote.motivation.affirm.R;

public class NativeSplashActivity extends Activity {

    public RoundedImageView logoView;
    public TextView appNameView;
    public RelativeLayout adContainer;
    /**
     * Passing 0 as the getPackageInfo flags asks for no extra package data.
     */
    public static final int
            NO_FLAG = 0;
    public View adView;
    public SplashAdInstance spInstance;
    public String placementId;

    public AbstractBidAds placementManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView, so the layout is drawn with no status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_native_splash);

        logoView = findViewById(R.id.iv_app_logo);
        appNameView = findViewById(R.id.tv_app_name);
        adContainer = findViewById(R.id.layout_ad_container);
        placementId = getIntent().getStringExtra("placementId");
        placementManager = MinovikManager.getInstance().getManager(placementId);
        if (placementManager != null) {
            // The cast assumes this placement's manager holds splash ads. Any other type of
            // shownAd throws ClassCastException.
            spInstance = (SplashAdInstance) placementManager.shownAd;
        }
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //显示应用的图标和名称
        PackageManager packageManager = getPackageManager();
        try {
            // If the lookup throws NameNotFoundException, it is ignored and the logo and name stay
            // empty.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), NO_FLAG);
            int iconResource = packageInfo.applicationInfo.icon;
            logoView.setBackgroundResource(iconResource);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appNameView.setText(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (spInstance != null) {
            adView = spInstance.adView;
            // Only splash instances with adType 1 are marked SHOWING here. Other types keep their
            // mediation state.
            if (spInstance.adType == 1) {
                spInstance.mediationState = AdInstance.MediationState.SHOWING;
            }
        }


        if (adView != null) {
            // The ad fills the container.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(17);
            adContainer.removeAllViews();
            // A view can have only one parent, and addView throws IllegalStateException if the ad
            // view is still attached elsewhere, so it is detached first.
            if (adView.getParent() != null) {
                final ViewParent viewParent = adView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(adView);
                }
            }
            adContainer.addView(adView, layoutParams);

            Button button = adView.findViewById(R.id.ad_btn);
            int[] colors = ColorManager.getSplashButtonSColors();
            // The gradient is applied only when the ad layout has an ad_btn and ColorManager
            // returns colors. The 12 dp radius is converted to pixels.
            if (button != null && colors != null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                drawable.setColors(colors);
                drawable.setCornerRadius(Utils.dp2px(getApplicationContext(), 12));
                button.setBackground(drawable);
            }
        } else {
            if (placementManager != null) {
                // The error names "Splash", and its second argument is "" when the instance is
                // null and null otherwise. The activity then closes at once.
                placementManager.onLoadFailed(spInstance, AdapterErrorBuilder.buildShowError("Splash", spInstance == null ? "" : null, "Splash View is null"));
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        AdLog.LogD("NativeSplashActivity", "onDestroy spInstance = " + spInstance);
        super.onDestroy();
        // The ad view is detached from the container before its instance is destroyed below.
        adContainer.removeAllViews();
        adContainer = null;
        adView = null;
        MinovikManager minovikManager = MinovikManager.getInstance();
        // The manager is looked up again by placementId and cast to SplashAdManager. The instance
        // destroyed is the manager's current shownAd, which may differ from the spInstance field.
        SplashAdManager manager = (SplashAdManager) minovikManager.getManager(placementId);
        if(manager!=null){
            SplashAdInstance instance = manager.shownAd;
            if (instance != null) {
                instance.destroy(manager.placement.getId());
                // Clearing shownAd makes sure the destroyed instance is never shown again.
                manager.shownAd = null;
            }
        }else{
            AdLog.LogD("MinovikManager", "not manager object for:  " + placementId);
        }
    }

    @Override
    public void onBackPressed() {
        AdLog.LogD("NativeSplashActivity", "onBackPressed spInstance = " + spInstance);
        super.onBackPressed();
        if (placementManager != null) {
            if (spInstance != null) {
                // A back press is reported to the manager as the ad having been shown. If there is
                // no instance, an analytics event is logged instead.
                placementManager.onShown(spInstance);
            } else {
                AppUtils.logEvent(MediationUtil.getContext(), "createPlutuAdBean_instance_null");
            }
        }
    }
}
