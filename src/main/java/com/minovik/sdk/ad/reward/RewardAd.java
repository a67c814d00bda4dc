/*
 * Routes rewarded-video calls to the MinovikManager singleton and looks it up in every method, so
 * nothing is stored here and all ads and listeners live in the manager under a placement id.
 * Readiness has two forms: isReady uses the generic isAdReady, and canShow uses
 * isRewardVideoReady. Several manager calls here (isAdReady, clearExpiredAd, setAdRevenueListener,
 * loadAd) are the same ones RewardInterstitialAd makes, so only the placement id decides which ad
 * they act on.
 */
package com.minovik.sdk.ad.reward;

import ad.manager.MinovikManager;

import com.minovik.sdk.MinovikAdRevenueListener;

import java.util.List;

/**
 * Static facade over the MinovikManager singleton. No-argument overloads use getRewardId() at call
 * time.
 */
public class RewardAd {

    private RewardAd(){} // Prevent object creation

    public static void showAd(){
        MinovikManager manager = MinovikManager.getInstance();
        // The default reward id is read at call time and passed to showRewardVideo.
        manager.showRewardVideo(manager.getRewardId());
    }public static void showAd(String placement){
        MinovikManager.getInstance().showRewardVideo(placement);
    }

    public static void loadAd(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.clearExpiredAd(manager.getRewardId());
    }public static void loadAd(String placement){
        MinovikManager.getInstance().clearExpiredAd(placement);
    }

    public static boolean isReady(){
        MinovikManager manager = MinovikManager.getInstance();
        return manager.isAdReady(manager.getRewardId());
    }public static boolean isReady(String placement){
        return MinovikManager.getInstance().isAdReady(placement);
    }

    public static boolean canShow(){
        MinovikManager manager = MinovikManager.getInstance();
        // Asks the reward-specific isRewardVideoReady, not the generic check used by isReady.
        return manager.isRewardVideoReady(manager.getRewardId());
    }public static boolean canShow(String placement){
        return MinovikManager.getInstance().isRewardVideoReady(placement);
    }

    public static List<String> getPlacementIds(){
        MinovikManager manager = MinovikManager.getInstance();
        // Returns the manager's rewardIds field itself, not a copy, so both sides share one list
        // object.
        return manager.rewardIds;
    }

    public static void setListener(RewardAdListener adListener){
        MinovikManager manager = MinovikManager.getInstance();
        // The listener is bound to the reward id that is the default at this moment.
        manager.setRewardAdListener(manager.getRewardId(),adListener);
    }public static void setListener(String placement,RewardAdListener adListener){
        MinovikManager.getInstance().setRewardAdListener(placement,adListener);
    }

    public static void setRevenueListener(MinovikAdRevenueListener adRevenueListener){
        MinovikManager manager = MinovikManager.getInstance();
        // Uses the same setAdRevenueListener as RewardInterstitialAd; the placement id keeps the
        // two ad types apart.
        manager.setAdRevenueListener(manager.getRewardId(),adRevenueListener);
    }public static void setRevenueListener(String placement,MinovikAdRevenueListener adRevenueListener){
        MinovikManager.getInstance().setAdRevenueListener(placement,adRevenueListener);
    }

    public static void destroy(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.loadAd(manager.getRewardId());
    }public static void destroy(String placement){
        MinovikManager.getInstance().loadAd(placement);
    }

}
