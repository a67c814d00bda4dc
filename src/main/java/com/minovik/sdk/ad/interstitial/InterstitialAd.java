/*
 * Sends every interstitial call to the process-wide MinovikManager, fetching it again in each
 * method and keeping no state here, so all show, readiness and listener state lives in the manager
 * under a placement id. The class offers two readiness queries. isReady goes through the manager's
 * generic isAdReady, while canShow goes through isInterstitialReady, so the two are separate
 * checks for the same placement.
 */
package com.minovik.sdk.ad.interstitial;

import ad.manager.MinovikManager;

import com.minovik.sdk.MinovikAdRevenueListener;

import java.util.List;

/**
 * Static facade over the MinovikManager singleton. No-argument overloads use the placement from
 * getInterstitialId() at the moment of each call.
 */
public class InterstitialAd {

    private InterstitialAd(){} // Prevent object creation

    /**
     * The default placement id is read at the moment of the call, so a default changed earlier
     * takes effect here.
     */
    public static void showAd(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.showInterstitial(manager.getInterstitialId());
    }public static void showAd(String placement){
        MinovikManager.getInstance().showInterstitial(placement);
    }

    public static void loadAd(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.clearExpiredInterstitialAd(manager.getInterstitialId());
    }public static void loadAd(String placement){
        MinovikManager.getInstance().clearExpiredInterstitialAd(placement);
    }

    /**
     * Uses the generic isAdReady check, the same one the reward and splash classes use, not the
     * interstitial-specific check behind canShow.
     */
    public static boolean isReady(){
        MinovikManager manager = MinovikManager.getInstance();
        return manager.isAdReady(manager.getInterstitialId());
    }public static boolean isReady(String placement){
        return MinovikManager.getInstance().isAdReady(placement);
    }

    public static boolean canShow(){
        MinovikManager manager = MinovikManager.getInstance();
        return manager.isInterstitialReady(manager.getInterstitialId());
    }public static boolean canShow(String placement){
        return MinovikManager.getInstance().isInterstitialReady(placement);
    }

    /**
     * Returns the manager's interstitialIds field itself, not a copy, so the caller and the
     * manager share one list object.
     */
    public static List<String> getPlacementIds(){
        MinovikManager manager = MinovikManager.getInstance();
        return manager.interstitialIds;
    }

    /**
     * The listener is stored by the manager under the current default interstitial id, so a later
     * change of default does not move it to the new id.
     */
    public static void setListener(InterstitialAdListener adListener){
        MinovikManager manager = MinovikManager.getInstance();
        manager.setInterstitialAdListener(manager.getInterstitialId(),adListener);
    }public static void setListener(String placement,InterstitialAdListener adListener){
        MinovikManager.getInstance().setInterstitialAdListener(placement,adListener);
    }

    /**
     * Interstitial revenue listeners are stored through registerRevenueListener, under the same
     * placement id used for showing.
     */
    public static void setRevenueListener(MinovikAdRevenueListener adRevenueListener){
        MinovikManager manager = MinovikManager.getInstance();
        manager.registerRevenueListener(manager.getInterstitialId(),adRevenueListener);
    }public static void setRevenueListener(String placement,MinovikAdRevenueListener adRevenueListener){
        MinovikManager.getInstance().registerRevenueListener(placement,adRevenueListener);
    }

    public static void destroy(){
        MinovikManager manager = MinovikManager.getInstance();
        manager.loadInterstitial(manager.getInterstitialId());
    }public static void destroy(String placement){
        MinovikManager.getInstance().loadInterstitial(placement);
    }

}
