/*
 * Forwards rewarded-interstitial calls to the MinovikManager singleton, keyed by placement id.
 * Every manager method it calls is a generic one (showAd, isAdReady, clearExpiredAd, getManager,
 * setAdRevenueListener, loadAd) except the listener setter. canShow is the only method with logic
 * of its own. It combines the generic readiness check with the canShow answer of the per-placement
 * object returned by getManager.
 */
package com.minovik.sdk.ad.rewardinterstitial;

import ad.manager.MinovikManager;

import com.minovik.sdk.MinovikAdRevenueListener;

import java.util.List;

/**
 * Static facade over the MinovikManager singleton. No-argument overloads use
 * getRewardInterstitialId() at call time.
 */
public class RewardInterstitialAd {

    private RewardInterstitialAd(){} // Prevent object creation

    public static void showAd(){
        MinovikManager manager = MinovikManager.getInstance();
        // Showing goes through the manager's generic showAd, with the default id read now.
        manager.showAd(manager.getRewardInterstitialId());
    }public static void showAd(String placement){
        MinovikManager.getInstance().showAd(placement);
    }

    public static void loadAd(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.clearExpiredAd(manager.getRewardInterstitialId());
    }public static void loadAd(String placement){
        MinovikManager.getInstance().clearExpiredAd(placement);
    }

    public static boolean isReady(){
        MinovikManager manager = MinovikManager.getInstance();
        return manager.isAdReady(manager.getRewardInterstitialId());
    }public static boolean isReady(String placement){
        return MinovikManager.getInstance().isAdReady(placement);
    }

    public static boolean canShow(){
        MinovikManager manager = MinovikManager.getInstance();
        // The default id is read once into a local, so both manager calls below use the same
        // placement even if the default changes between them.
        String placement = manager.getRewardInterstitialId();
        // getManager(placement).canShow() is reached only after isAdReady returns true. For a
        // placement with nothing loaded, isAdReady is false and the method returns false without
        // asking getManager.
        if (manager.isAdReady(placement)){
            return manager.getManager(placement).canShow();
        }else {
            return false;
        }
    }public static boolean canShow(String placement){
        MinovikManager manager = MinovikManager.getInstance();
        // Same two-step check as the overload above, using the caller's id. Both conditions must
        // hold for a true result.
        if (manager.isAdReady(placement)){
            return manager.getManager(placement).canShow();
        }else {
            return false;
        }
    }

    public static List<String> getPlacementIds(){
        MinovikManager manager = MinovikManager.getInstance();
        // Returns the manager's rewardInterstitialIds field itself, so the caller and the manager
        // share one list object.
        return manager.rewardInterstitialIds;
    }

    public static void setListener(RewardInterstitialAdListener adListener){
        MinovikManager manager = MinovikManager.getInstance();
        // This is the only type-specific manager setter here, and it is keyed by the default id
        // current at this call.
        manager.setRewardInterstitialAdListener(manager.getRewardInterstitialId(),adListener);
    }public static void setListener(String placement,RewardInterstitialAdListener adListener){
        MinovikManager.getInstance().setRewardInterstitialAdListener(placement,adListener);
    }

    public static void setRevenueListener(MinovikAdRevenueListener adRevenueListener){
        MinovikManager manager = MinovikManager.getInstance();
        // Revenue listeners share setAdRevenueListener with RewardAd, and the placement id alone
        // separates them.
        manager.setAdRevenueListener(manager.getRewardInterstitialId(),adRevenueListener);
    }public static void setRevenueListener(String placement,MinovikAdRevenueListener adRevenueListener){
        MinovikManager.getInstance().setAdRevenueListener(placement,adRevenueListener);
    }

    public static void destroy(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.loadAd(manager.getRewardInterstitialId());
    }public static void destroy(String placement){
        MinovikManager.getInstance().loadAd(placement);
    }

}
