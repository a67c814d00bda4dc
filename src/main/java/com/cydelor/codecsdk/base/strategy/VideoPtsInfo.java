/*
 * Collects frame timestamps in temporary lists through addPtsDts. notifyFinish then turns them
 * into sorted arrays of all pts and of key-frame pts, and sets isValid. Until notifyFinish has
 * run, both getters return empty arrays and isValid is false.
 */
package com.cydelor.codecsdk.base.strategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.util2.Logger2;

public final class VideoPtsInfo implements Serializable {

    private static final String TAG = "VideoPtsInfo";
    private long[] dts;
    private long[] keyPts = new long[0];
    private long[] pts = new long[0];
    private final Map<Long, Long> pts2Dts = new HashMap<>();
    private final ArrayList<Long> tmpPtsList = new ArrayList<>(1);
    private final ArrayList<Long> tmpKeyPtsList = new ArrayList<>(1);
    private boolean isValid = false;

    /**
     * The float pts is cast to long, which truncates toward zero, so 33.9 becomes 33; the dts
     * value only reaches the log.
     */
    private void addPtsDts(float pts, float dts, boolean isKey) {
        tmpPtsList.add((long) pts);
        if (isKey) {
            tmpKeyPtsList.add((long) pts);
        }
        Logger2.error(TAG, "pts: " + pts + ", dts: " + dts + ", isKey: " + isKey);
    }

    private void notifyFinish() {
        int keySize = tmpKeyPtsList.size();
        keyPts = new long[keySize];
        for (int i = 0; i < keySize; i++) {
            keyPts[i] = tmpKeyPtsList.get(i);
        }
        int ptsSize = tmpPtsList.size();
        pts = new long[ptsSize];
        for (int i = 0; i < ptsSize; i++) {
            pts[i] = tmpPtsList.get(i);
        }
        // Sorting in ascending order makes the arrays come out in timestamp order whatever order
        // frames were added in; duplicate values are kept.
        Arrays.sort(pts);
        Arrays.sort(keyPts);
        // Clearing the lists lets a later round of adds start empty; the arrays built here stay
        // until the next notifyFinish replaces them.
        tmpKeyPtsList.clear();
        tmpPtsList.clear();
        Logger2.error(TAG, "keyPts count: " + keyPts.length + ", pts count: " + pts.length);
        isValid = true;
    }

    /**
     * Returns the internal array itself, so a caller that changes its elements changes this
     * object's data.
     */
    public long[] getKeyPts() {
        return keyPts;
    }

    public long[] getPts() {
        return pts;
    }

    public boolean isValid() {
        return isValid;
    }

    @Override
    public String toString() {
        return "VideoPtsInfo{"
                + "\nkeyPts=" + Arrays.toString(keyPts)
                + ", \npts=" + Arrays.toString(pts)
                + '}';
    }
}
