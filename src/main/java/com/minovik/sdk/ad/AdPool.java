/*
 * Pool of loaded ads kept in their natural sort order, holding at most adCount entries. Each addAd
 * appends the ad, sorts the pool and then drops the last entry if the pool is too big. getAd takes
 * the first entry and currentAd only peeks at it.
 */
package com.minovik.sdk.ad;

import ad.manager.AdInstance;
import ad.manager.AdPriorityQueue;

import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.AdapterUtils;

import app.nativead.NativeInstance;
import ads.BannerAdInstance;
import splash.SplashAdInstance;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdPool<T extends AdInstance> extends AdPriorityQueue<T> {
    /**
     * The default capacity is 2. addAd removes at most one entry per call, so lowering the
     * capacity from 5 to 2 on a full pool leaves 4 entries after the next add.
     */
    private int adCount = 2;
    public final static String TAG = "Minovik AdPool";

    @Override
    public void addAd(T t) {
        add(t);
        sortPool();
        if (size() > adCount) {
            removeLastAd();
        }
        AdLog.LogD(TAG, "AdPool addAd: size " + size() + " PlacementId = " + t.adId);
    }

    public T currentAd() {
        T ad = null;
        if (!isEmpty()) {
            ad = get(0);
        }
        return ad;
    }


    public T getAd() {
        T ad = null;
        if (!isEmpty()) {
            ad = remove(0);
            AdLog.LogD(TAG, "AdPool getAd: adUnitID = " + ad.unitId+" PlacementId = "+ad.adId);
        }

        return ad;
    }

    public boolean isFull() {
        boolean isFull = false;
        if (size() >= adCount) {
            isFull = true;
        }
        return isFull;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void sortPool() {
        // Collections.sort needs the elements to be Comparable and throws ClassCastException
        // otherwise. The sorted copy then replaces the pool's contents.
        List sorted = Arrays.asList(toArray());
        Collections.sort(sorted);
        clear();
        addAll(sorted);
    }

    @SuppressWarnings("unchecked")
    private void removeLastAd() {
        T lastAd = remove(size() - 1);
        if (null != lastAd) {
            AdLog.LogD(TAG, "PlacementId = " + lastAd.adId + " removeLastAd " + AdapterUtils.getMediationName(lastAd.mediationType, lastAd.mediationName) + " Revenue = " + lastAd.bidPrice + " UnitID = " + lastAd.unitId);
            // Only native ads, banner ads and splash ads with adType 1 are destroyed on eviction.
            // Any other ad is simply dropped from the pool.
            if(lastAd instanceof NativeInstance || lastAd instanceof BannerAdInstance || (lastAd instanceof SplashAdInstance && lastAd.adType == 1)){
                lastAd.destroy(lastAd.adId);
                AdLog.LogD(TAG, "Destroy the removed native ad from pool: "+lastAd.unitId+" PlacementId = "+lastAd.adId);
            }
        }

    }
}
