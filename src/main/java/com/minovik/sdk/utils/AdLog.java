package com.minovik.sdk.utils;

import android.util.Log;

import ad.manager.MinovikManager;

/**
 * Every method logs only while adTypeLevels.debug is on, and each call reads that flag from the
 * MinovikManager singleton, so toggling it takes effect at once.
 */
public class AdLog {
    private AdLog() {}

    private static final String TAG = "Minovik AdSdk";

    public static void LogD(String s) {
        if (MinovikManager.getInstance().adTypeLevels.debug) {
            Log.d(TAG, s);
        }
    }

    public static void LogE(Error error){
        // A null error is dropped even in debug mode, because toString() on it would throw.
        if (MinovikManager.getInstance().adTypeLevels.debug && error != null) {
            Log.e(TAG, error.toString());
        }
    }

    /**
     * The caller's tag is appended to the fixed tag, so the resulting log tag reads "Minovik
     * AdSdk:" followed by that tag.
     */
    public static void LogD(String tag, String s) {
        if (MinovikManager.getInstance().adTypeLevels.debug) {
            Log.d(TAG + ":" + tag, s);
        }
    }

    public static void LogE(String s) {
        if (MinovikManager.getInstance().adTypeLevels.debug) {
            Log.e(TAG, s);
        }
    }
    public static void LogD(String s, Throwable throwable) {
        if (MinovikManager.getInstance().adTypeLevels.debug) {
            Log.d(TAG, s, throwable);
        }
    }
    public static void LogE(String tag, String s) {
        if (MinovikManager.getInstance().adTypeLevels.debug) {
            Log.e(TAG + ":" + tag, s);
        }
    }
    public static void LogE(String s, Throwable throwable) {
        if (MinovikManager.getInstance().adTypeLevels.debug) {
            Log.e(TAG, s, throwable);
        }
    }
}
