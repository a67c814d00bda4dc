/*
 * Converts between dp and pixels using the current resources' display density and reports the
 * screen size. It also holds a shared executor for background tasks.
 */
package app.util2;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Screen sizes and dp conversions, and the pool that runs the app's short background tasks.
 */
public final class DensityUtil {

    /**
     * Core threads stay alive. Tasks that find them busy wait in the unbounded queue instead of
     * being rejected.
     */
    public static final Executor executor = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Not rounded. An int argument such as 10 picks this overload and gets 27.5 back at density
     * 2.75.
     */
    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dimenToPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Truncates: 1080 px at density 2.75 gives 392.
        return (int) (metrics.widthPixels / metrics.density);
    }
}
