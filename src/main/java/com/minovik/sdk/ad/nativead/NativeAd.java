/*
 * Lets an app drive native ads for a placement: give the manager a container and media size, check
 * readiness, read the loaded ad's AdnAdInfo, bind a NativeAdView and close the ad. Each method
 * fetches the MinovikManager singleton and passes the placement and its arguments straight
 * through, so cached ads, views, sizes and listeners are held by the manager under that id. The
 * no-argument forms call getNativeId at each use, so calls made before and after a change of
 * default id address different placements.
 */
package com.minovik.sdk.ad.nativead;

import android.view.ViewGroup;

import ad.manager.MinovikManager;

import com.minovik.sdk.MinovikAdRevenueListener;
import com.minovik.sdk.mediation.AdnAdInfo;

import java.util.List;

/**
 * Static facade over the MinovikManager singleton. No-argument overloads resolve the placement
 * through getNativeId() each time they are called.
 */
public class NativeAd {

    private NativeAd(){} // Prevent object creation

    public static void loadAd(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.clearExpiredNativeAd(manager.getNativeId());
    }public static void loadAd(String placement){
        MinovikManager.getInstance().clearExpiredNativeAd(placement);
    }

    public static boolean isReady(){
        MinovikManager manager = MinovikManager.getInstance();
        return manager.isNativeReady(manager.getNativeId());
    }public static boolean isReady(String placement){
        return MinovikManager.getInstance().isNativeReady(placement);
    }

    /**
     * Set layout size for the native ad.
     *
     * @param width  ad media width
     * @param height ad media height
     */
    public static void setMediaSize(int width, int height) {
        // Width and height are forwarded unchanged with no range check, so zero or negative values
        // reach setNativeAdSize as given.
        MinovikManager manager = MinovikManager.getInstance();
        manager.setNativeAdSize(manager.getNativeId(),width,height);
    }public static void setMediaSize( String placement, int width, int height) {
        MinovikManager.getInstance().setNativeAdSize(placement,width,height);
    }

    /**
     * @param nativeView container to show ad view.
     */
    public static void setContainerView(ViewGroup nativeView){
        MinovikManager manager = MinovikManager.getInstance();
        // The container is recorded against the default native id current at this call.
        manager.setNativeContainer(manager.getNativeId(),nativeView);
    }public static void setContainerView(String placement, ViewGroup nativeView){
        MinovikManager.getInstance().setNativeContainer(placement,nativeView);
    }

    /**
     * Set the maximum number of ad views.
     *
     * @param max maximum number
     */
    public static void setMaxNativeLayout(int max) {
        // The max value goes to setNativeAdCacheSize as is; nothing here bounds it, so zero or
        // negative counts are passed through.
        MinovikManager manager = MinovikManager.getInstance();
        manager.setNativeAdCacheSize(manager.getNativeId(),max);
    }public static void setMaxNativeLayout(String placement, int max) {
        MinovikManager.getInstance().setNativeAdCacheSize(placement,max);
    }

    public static void setListener(NativeAdListener adListener){
        MinovikManager manager = MinovikManager.getInstance();
        // The listener is stored under the default id read now; ads on other native placements
        // need their own setListener call.
        manager.setNativeAdListener(manager.getNativeId(),adListener);
    }public static void setListener(String placement, NativeAdListener adListener){
        MinovikManager.getInstance().setNativeAdListener(placement,adListener);
    }

    public static void setRevenueListener(MinovikAdRevenueListener adRevenueListener){
        MinovikManager manager = MinovikManager.getInstance();
        // Native revenue listeners go through attachRevenueListener, keyed by the same placement
        // id as the ad itself.
        manager.attachRevenueListener(manager.getNativeId(),adRevenueListener);
    }public static void setRevenueListener(String placement, MinovikAdRevenueListener adRevenueListener){
        MinovikManager.getInstance().attachRevenueListener(placement,adRevenueListener);
    }

    public static void registerNativeAdView(NativeAdView adView, AdnAdInfo adInfo){
        MinovikManager manager = MinovikManager.getInstance();
        // Hands the app's NativeAdView to the manager's bindNativeAdView under the current default
        // native placement.
        manager.bindNativeAdView(manager.getNativeId(),adView);
    }public static void registerNativeAdView(String placement, NativeAdView adView, AdnAdInfo adInfo){
        MinovikManager.getInstance().bindNativeAdView(placement,adView);
    }

    public static AdnAdInfo getNativeAd(){
        MinovikManager manager = MinovikManager.getInstance();
        // The result is whatever getNativeAdInfo reports for the placement, so callers can check
        // isReady first before reading it.
        return manager.getNativeAdInfo(manager.getNativeId());
    }public static AdnAdInfo getNativeAd(String placement){
        return MinovikManager.getInstance().getNativeAdInfo(placement);
    }

    public static void closeAd(){
        MinovikManager manager = MinovikManager.getInstance();
        // Closing goes to destroyNative for the placement.
        manager.destroyNative(manager.getNativeId());
    }public static void closeAd(String placement){
        MinovikManager.getInstance().destroyNative(placement);
    }

    public static void destroy(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.loadNative(manager.getNativeId());
    }public static void destroy(String placement){
        MinovikManager.getInstance().loadNative(placement);
    }

    public static List<String> getPlacementIds(){
        MinovikManager manager = MinovikManager.getInstance();
        // Returns the manager's nativeIds field itself, so the caller and the manager share one
        // list object.
        return manager.nativeIds;
    }

}
