package com.minovik.sdk.ad.banner;

import android.view.View;
import android.view.ViewGroup;

import ad.manager.MinovikManager;

import com.minovik.sdk.MinovikAdRevenueListener;

import java.util.List;

/**
 * Static facade over the MinovikManager singleton. Each no-argument overload acts on the placement
 * that manager.getBannerId() returns at the time of the call. Each String overload acts on the
 * placement the caller names.
 */
public class BannerAd {

    private BannerAd(){} // Prevent object creation

    /**
     * Set the size of the ad view.
     *
     * @param adSize ad size
     */
    public static void setAdSize(AdSize adSize){
        // The default placement is looked up again on every call, not cached here, so a change to
        // the manager's default takes effect on the next call.
        MinovikManager manager = MinovikManager.getInstance();
        manager.setBannerSize(manager.getBannerId(),adSize,0);
    }public static void setAdSize(String placement, AdSize adSize){
        MinovikManager.getInstance().setBannerSize(placement,adSize,0);
    }

    /**
     * Set the size of the ad view.
     *
     * @param adSize ad size
     */
    public static void setAdSize(AdSize adSize, int gravity){
        MinovikManager manager = MinovikManager.getInstance();
        manager.setBannerSize(manager.getBannerId(),adSize, gravity);
    }public static void setAdSize(String placement, AdSize adSize, int gravity){
        MinovikManager.getInstance().setBannerSize(placement,adSize, gravity);
    }

    /**
     * Set the container for the ad view.
     *
     * @param container a ViewGroup for the ad to be displayed
     */
    public static void setContainerView(ViewGroup container){
        MinovikManager manager = MinovikManager.getInstance();
        manager.setBannerContainer(manager.getBannerId(),container);
    }public static void setContainerView(String placement, ViewGroup container){
        MinovikManager.getInstance().setBannerContainer(placement,container);
    }

    /**
     * Start or stop auto refresh.
     */
    public static void setAutoUpdate(boolean visibility){
        MinovikManager manager = MinovikManager.getInstance();
        manager.setBannerVisibility(manager.getBannerId(),visibility);
    }public static void setAutoUpdate(String placement, boolean visibility){
        MinovikManager.getInstance().setBannerVisibility(placement,visibility);
    }

    /**
     * Load ad immediately.
     */
    public static void loadAd(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.loadBanner(manager.getBannerId());
    }public static void loadAd(String placement){
        MinovikManager.getInstance().loadBanner(placement);
    }

    /**
     * Close the currently displayed ad.
     */
    public static void closeAd(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.destroyBanner(manager.getBannerId());
    }public static void closeAd(String placement){
        MinovikManager.getInstance().destroyBanner(placement);
    }

    /**
     * Destroy the banner ad.
     */
    public static void destroy(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.loadBanner(manager.getBannerId());
    }public static void destroy(String placement){
        MinovikManager.getInstance().loadBanner(placement);
    }

    /**
     * The loaded ad view object
     *
     * @return BannerView
     */
    public static View getBannerAd(){
        MinovikManager manager = MinovikManager.getInstance();
        return manager.getBannerView(manager.getBannerId());
    }public static View getBannerAd(String placement){
        return MinovikManager.getInstance().getBannerView(placement);
    }

    /**
     * The banner placement ids
     *
     * @return banner placement ids
     */
    public static List<String> getPlacementIds(){
        MinovikManager manager = MinovikManager.getInstance();
        return manager.bannerIds;
    }

    /**
     * @return True if a banner ad is ready to be shown.
     */
    public static boolean isReady(){
        MinovikManager manager = MinovikManager.getInstance();
        return manager.isBannerReady(manager.getBannerId());
    }public static boolean isReady(String placement){
        return MinovikManager.getInstance().isBannerReady(placement);
    }

    /**
     * Set a banner ad listener.
     *
     * @param adListener the listener to notify on ad events.
     */
    public static void setListener(BannerAdListener adListener){
        MinovikManager manager = MinovikManager.getInstance();
        manager.setBannerAdListener(manager.getBannerId(),adListener);
    }public static void setListener(String placement,BannerAdListener adListener){
        MinovikManager.getInstance().setBannerAdListener(placement,adListener);
    }

    /**
     * Set a listener for tracking ad impression revenue.
     *
     * @param adRevenueListener the listener implementation
     */
    public static void setRevenueListener(MinovikAdRevenueListener adRevenueListener){
        MinovikManager manager = MinovikManager.getInstance();
        manager.bindRevenueListener(manager.getBannerId(),adRevenueListener);
    }public static void setRevenueListener(String placement,MinovikAdRevenueListener adRevenueListener){
        MinovikManager.getInstance().bindRevenueListener(placement,adRevenueListener);
    }

}
