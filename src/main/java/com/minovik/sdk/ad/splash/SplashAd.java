/*
 * Controls splash ads through the MinovikManager singleton, which every method fetches again, so
 * the only state this class writes outside the manager is the button colors in ColorManager.
 * Public methods cover show, load, readiness, listeners and button colors. Private pairs read the
 * splash view, ask whether a splash is native and set a splash cache size, all still by placement
 * id. Button colors are the one setting passed without any placement id.
 */
package com.minovik.sdk.ad.splash;

import android.view.View;

import ad.manager.MinovikManager;

import com.minovik.sdk.MinovikAdRevenueListener;
import com.minovik.sdk.utils.ColorManager;

import java.util.List;
import java.util.Objects;

/**
 * Static facade over the MinovikManager singleton. No-argument overloads use getSplashId() at call
 * time.
 */
public class SplashAd {

    private SplashAd(){} // Prevent object creation

    public static void showAd(){
        MinovikManager manager = MinovikManager.getInstance();
        // The default splash id is resolved at call time and passed to showSplashAd.
        manager.showSplashAd(manager.getSplashId());
    }public static void showAd(String placement){
        MinovikManager.getInstance().showSplashAd(placement);
    }

    public static void loadAd(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.clearExpiredSplashAd(manager.getSplashId());
    }public static void loadAd(String placement){
        MinovikManager.getInstance().clearExpiredSplashAd(placement);
    }

    /**
     * @return True if a splash ad is ready.
     */
    public static boolean isReady(){
        MinovikManager manager = MinovikManager.getInstance();
        // Uses the generic isAdReady check, while canShow below asks the splash-specific
        // isSplashReady.
        return manager.isAdReady(manager.getSplashId());
    }public static boolean isReady(String placement){
        return MinovikManager.getInstance().isAdReady(placement);
    }

    public static boolean canShow(){
        MinovikManager manager = MinovikManager.getInstance();
        // Asks isSplashReady, so its answer can differ from isReady for the same placement.
        return manager.isSplashReady(manager.getSplashId());
    }public static boolean canShow(String placement){
        return MinovikManager.getInstance().isSplashReady(placement);
    }

    public static List<String> getPlacementIds(){
        MinovikManager manager = MinovikManager.getInstance();
        // Returns the manager's splashIds field itself, not a copy, so both sides share one list
        // object.
        return manager.splashIds;
    }

    private static void setSplashNativeLayout(int max){
        MinovikManager manager = MinovikManager.getInstance();
        // max goes to setSplashCacheSize unchanged for the current default splash id, and no
        // bounds are applied here.
        manager.setSplashCacheSize(manager.getSplashId(),max);
    }private static void setSplashNativeLayout(String placement, int max){
        MinovikManager.getInstance().setSplashCacheSize(placement, max);
    }

    /**
     * Set a splash ad listener.
     *
     * @param adListener a SplashAdListener to notify on ad events.
     */
    public static void setSplashAdListener(SplashAdListener adListener) {
        MinovikManager manager = MinovikManager.getInstance();
        // The listener is stored under the splash id that is the default when this runs.
        manager.setSplashAdListener(manager.getSplashId(),adListener);
    }public static void setSplashAdListener(String placement, SplashAdListener adListener) {
        MinovikManager.getInstance().setSplashAdListener(placement,adListener);
    }

    /**
     * Set a listener for tracking ad impression revenue.
     *
     * @param adRevenueListener the listener implementation
     */
    public static void setRevenueListener(MinovikAdRevenueListener adRevenueListener){
        MinovikManager manager = MinovikManager.getInstance();
        // Splash revenue listeners are stored through setRevenueListener, under the same placement
        // id as the ad.
        manager.setRevenueListener(manager.getSplashId(),adRevenueListener);
    }public static void setRevenueListener(String placement, MinovikAdRevenueListener adRevenueListener){
        MinovikManager.getInstance().setRevenueListener(placement,adRevenueListener);
    }

    /**get the splash ad view
     * @return the splash ad view
     */
    private static View getSplashView(){
        MinovikManager manager = MinovikManager.getInstance();
        // Returns whatever view the manager holds for the current default splash id.
        return manager.getSplashView(manager.getSplashId());
    }private static View getSplashView(String placement){
        return MinovikManager.getInstance().getSplashView(placement);
    }

    private static boolean isNativeSplash(){
        MinovikManager manager = MinovikManager.getInstance();
        // Passes on the manager's isNativeSplash answer for the default splash id.
        return manager.isNativeSplash(manager.getSplashId());
    }private static boolean isNativeSplash(String placement){
        return MinovikManager.getInstance().isNativeSplash(placement);
    }

    /**
     * release ad resource
     */
    public static void destroy(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.loadAd(manager.getSplashId());
    }public static void destroy(String placement){
        MinovikManager.getInstance().loadAd(placement);
    }

    /**
     * Set the colors of the splash call-to-action button.
     *
     * @param colors button colors
     */
    public static void setNativeButtonColors(int[] colors) {
        // Throws NullPointerException if getInstance returns null, so in that case the method
        // stops before ColorManager is changed.
        Objects.requireNonNull(MinovikManager.getInstance());
        // The array is handed over with no length or null check, and the call carries no placement
        // id.
        ColorManager.setSplashButtonSColors(colors);
    }

}
