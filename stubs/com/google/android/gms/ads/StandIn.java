package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the Google Mobile Ads stand-in (com.google.android.gms:play-services-ads is not served
 * here): the classes of com.google.android.gms.ads.* in stubs/ keep the public names and carry only
 * the members the app calls. Nothing goes to a network: a load answers on the main looper with a
 * plain placeholder ad, a show reports shown and closed (a rewarded ad earns its reward first).
 * This class holds the switches a test turns; nothing in the app reads it.
 */
public final class StandIn {
    /** Loads fail with a no-fill error while this is set. */
    public static volatile boolean failLoads;
    /** A shown rewarded ad grants its reward before it closes unless this is cleared. */
    public static volatile boolean watchToEnd = true;
    /** Load requests seen, of every format. */
    public static final AtomicInteger loadRequests = new AtomicInteger();

    private StandIn() {
    }

    /** Resets the switches and the counter. */
    public static void reset() {
        failLoads = false;
        watchToEnd = true;
        loadRequests.set(0);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Counts a load and returns its error, or null when the load succeeds. */
    static LoadAdError nextLoad() {
        loadRequests.incrementAndGet();
        // Fails only with no-fill, never another code.
        return failLoads ? new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN) : null;
    }

    /** Answers a full-screen ad load with the ad, or with a no-fill error while loads fail. */
    public static <AdT> void answer(AdLoadCallback<AdT> callback, AdT ad) {
        LoadAdError error = nextLoad();
        post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Reports a full-screen show: shown, impression, then closed. */
    public static void showFullScreen(FullScreenContentCallback callback, Runnable reward) {
        // Runs shown, impression, reward and dismissed together in one posted task with nothing on
        // screen, where the library waits for the user to close the ad.
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null && watchToEnd) {
                reward.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
