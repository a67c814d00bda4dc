/*
 * Static holder of one application Context, shared by all callers, plus helpers that read it.
 */
package com.minovik.sdk.mediation;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.minovik.sdk.utils.HandlerUtils;

import java.util.Map;

/**
 * The application context the SDK and its adapters work with; set where the SDK starts.
 */
public class MediationUtil {
    private static Context context;

    /**
     * A null argument is ignored and any earlier context is kept. Storing the application context
     * means no Activity is held.
     */
    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        // Returns null until setContext has run.
        return (Application) context;
    }

    public static void runOnUiThread(Runnable runnable) {
        HandlerUtils.runOnUiThread(runnable);
    }

    /**
     * The banner size name the instance put under "description", e.g. "ADAPTIVE".
     */
    public static String getBannerDesc(Map<String, Object> config) {
        return config == null ? null : (String) config.get("description");
    }

    public static int getScreenWidthDp() {
        // Needs setContext first; with no context this line throws NullPointerException. Example:
        // 1080 px wide at density 2.625 gives 411.43, which rounds to 411.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.widthPixels / metrics.density);
    }
}
