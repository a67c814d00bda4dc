/*
 * Persists the ad config string, the last request time and per-port last-show times for splash,
 * reward, reward interstitial and interstitial ads in one named store. Each call chooses MMKV when
 * its root directory is non-null. Otherwise it uses the private SharedPreferences from
 * MediationUtil.getContext(). Reads and writes choose the same way, so they reach the same store
 * as long as that root directory does not change between them.
 */
package com.minovik.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.minovik.sdk.mediation.MediationUtil;
import com.tencent.mmkv.MMKV;

public class SpUtils {
    public SpUtils() {
    }

    public static final String FILE_NAME = "minovik_data";

    private static final String AD_CONFIG_KEY = "ad_config_key";

    private static final String AD_LAST_REQUEST_TIME = "last_request_time";
    private static final String AD_REWARD_LASH_SHOW_TIME = "reward_last_show_time";
    private static final String AD_REWARD_INTERSTITIAL_LASH_SHOW_TIME = "reward_interstitial_last_show_time";
    private static final String AD_INTERSTITIAL_LASH_SHOW_TIME = "interstitial_last_show_time";
    private static final String AD_SPLASH_LASH_SHOW_TIME = "splash_last_show_time";

    /**
     * MMKV implements SharedPreferences, so callers use one interface for either store.
     */
    private static SharedPreferences getSharedPreferences(String fileName) {
        if (MMKV.getRootDir() != null) {
            return MMKV.mmkvWithID(fileName);
        }
        return MediationUtil.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Each put opens its own editor, so each value is saved separately through commit.
     */
    private static SharedPreferences.Editor getEditor(String fileName) {
        if (MMKV.getRootDir() != null) {
            return MMKV.mmkvWithID(fileName).edit();
        }
        return MediationUtil.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
    }

    // MMKV persists immediately; plain SharedPreferences still need apply()
    private static void commit(SharedPreferences.Editor editor) {
        // A null root directory means getEditor took the SharedPreferences branch, whose editor
        // needs apply() to save anything.
        if (TextUtils.isEmpty(MMKV.getRootDir())) {
            editor.apply();
        }
    }

    public static void putAdConfig(String json) {
        SharedPreferences.Editor edit = getEditor(FILE_NAME);
        edit.putString(AD_CONFIG_KEY, json);
        commit(edit);
    }

    public static String getAdConfig() {
        // Returns an empty string when no config has been saved.
        return getSharedPreferences(FILE_NAME).getString(AD_CONFIG_KEY, "");
    }

    /**
     * The key is the prefix with adPort appended directly, so port "home" is stored under
     * "splash_last_show_timehome", and a null port appends "null". The other per-port times build
     * their keys the same way.
     */
    public static void putSplashShowTime(String adPort,long showtime) {
        SharedPreferences.Editor edit = getEditor(FILE_NAME);
        edit.putLong(AD_SPLASH_LASH_SHOW_TIME + adPort, showtime);
        commit(edit);
    }

    /**
     * Returns 0 when nothing was saved for this port, as the other time getters do.
     */
    public static long getSplashShowTime(String adPort) {
        return getSharedPreferences(FILE_NAME).getLong(AD_SPLASH_LASH_SHOW_TIME + adPort, 0);
    }

    public static void putRequestTime(long requestTime) {
        SharedPreferences.Editor edit = getEditor(FILE_NAME);
        edit.putLong(AD_LAST_REQUEST_TIME, requestTime);
        commit(edit);
    }

    public static long getLastRequestTime() {
        return getSharedPreferences(FILE_NAME).getLong(AD_LAST_REQUEST_TIME, 0);
    }

    public static void putRewardShowTime(String adPort,long showtime) {
        SharedPreferences.Editor edit = getEditor(FILE_NAME);
        edit.putLong(AD_REWARD_LASH_SHOW_TIME + adPort, showtime);
        commit(edit);
    }

    public static long getRewardShowTime(String adPort) {
        return getSharedPreferences(FILE_NAME).getLong(AD_REWARD_LASH_SHOW_TIME + adPort, 0);
    }

    public static void putRewardInterstitialShowTime(String adPort,long showtime) {
        SharedPreferences.Editor edit = getEditor(FILE_NAME);
        edit.putLong(AD_REWARD_INTERSTITIAL_LASH_SHOW_TIME + adPort, showtime);
        commit(edit);
    }

    public static long getRewardInterstitialShowTime(String adPort) {
        return getSharedPreferences(FILE_NAME).getLong(AD_REWARD_INTERSTITIAL_LASH_SHOW_TIME + adPort, 0);
    }

    public static void putInterstitialShowTime(String adPort,long showtime) {
        SharedPreferences.Editor edit = getEditor(FILE_NAME);
        edit.putLong(AD_INTERSTITIAL_LASH_SHOW_TIME + adPort, showtime);
        commit(edit);
    }

    public static long getInterstitialShowTime(String adPort) {
        return getSharedPreferences(FILE_NAME).getLong(AD_INTERSTITIAL_LASH_SHOW_TIME + adPort, 0);
    }
}
