/*
 * Decides whether a bid instance is a banner, native or splash ad whose channel label is on that
 * type's exception list. The label comes from AdapterUtils.getMediationName, built from the
 * instance's mediationType and its mediationName. A match therefore needs the decoded channel
 * name, a hyphen and that suffix to equal a listed entry exactly.
 */
package com.minovik.sdk.utils;

import android.text.TextUtils;

import ad.manager.AdInstance;

import ads.BannerAdInstance;

import app.nativead.NativeInstance;

import splash.SplashAdInstance;

import java.util.Arrays;

public class InstanceUtils {

    private static final String TAG = "InstanceUtils";

    /**
     * Key names for ad parameter values.
     */
    public interface AdParam {
        String APP_KEY = "AppKey";
        String PID = "pid";
        String PLACEMENT_ID = "placementId";
        String DESCRIPTION = "description";
        String AD_TYPE = "adType";

        String WIDTH = "width";
        String HEIGHT = "height";

        String NATIVE_WIDTH = "nativeWidth";
        String NATIVE_HEIGHT = "nativeHeight";
        String MAX_NATIVE_LAYOUT = "maxNativeLayout";
    }

    /**
     * All three lists hold the same three labels, which differ only in case and suffix;
     * List.contains compares them case-sensitively.
     */
    private static String[] EXCEPTION_BANNER_AD_CHANNEL = new String[]{"Max-APPLOVIN", "Max-APPLOVIN_EXCHANGE", "Max-AppLovin"};
    private static String[] EXCEPTION_NATIVE_AD_CHANNEL = new String[]{"Max-APPLOVIN", "Max-APPLOVIN_EXCHANGE", "Max-AppLovin"};
    private static String[] EXCEPTION_SPLASH_AD_CHANNEL = new String[]{"Max-APPLOVIN", "Max-APPLOVIN_EXCHANGE", "Max-AppLovin"};

    /**
     * Returns false for null and for any instance that is not a banner, native or splash instance.
     * An out-of-range mediation type yields "Unknown", which no list contains, so it also gives
     * false.
     */
    public static boolean isExceptionAd(AdInstance bidInstance){

        if (bidInstance != null && bidInstance instanceof BannerAdInstance) {
            String instanceName = AdapterUtils.getMediationName(bidInstance.mediationType, bidInstance.mediationName);
            if (!TextUtils.isEmpty(instanceName) && Arrays.asList(EXCEPTION_BANNER_AD_CHANNEL).contains(instanceName)) {
                AdLog.LogD(TAG, "This is a exception Banner ad: " + instanceName);
                return true;
            }
        }

        if (bidInstance != null && bidInstance instanceof NativeInstance) {
            String instanceName = AdapterUtils.getMediationName(bidInstance.mediationType, bidInstance.mediationName);
            if (!TextUtils.isEmpty(instanceName) && Arrays.asList(EXCEPTION_NATIVE_AD_CHANNEL).contains(instanceName)) {
                AdLog.LogD(TAG, "This is a exception Native ad: " + instanceName);
                return true;
            }
        }

        if (bidInstance != null && bidInstance instanceof SplashAdInstance) {
            String instanceName = AdapterUtils.getMediationName(bidInstance.mediationType, bidInstance.mediationName);
            if (!TextUtils.isEmpty(instanceName) && Arrays.asList(EXCEPTION_SPLASH_AD_CHANNEL).contains(instanceName)) {
                AdLog.LogD(TAG, "This is a exception Splash ad: " + instanceName);
                return true;
            }
        }

        return false;
    }
}
