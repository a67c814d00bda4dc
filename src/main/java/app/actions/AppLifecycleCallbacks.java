/*
 * Tracks every created activity in a static list and counts started activities to detect when the
 * app comes to the foreground, driving the ad SDK and the open ad around those moments. On an
 * activity creation while nothing is started, non-VIP users get the SDK configured and
 * initialized, with a local broadcast receiver waiting for its init-success broadcast to attach
 * splash listeners and load the splash ad. Each later return from background either schedules
 * InitTask, when the SDK is not yet initialized, or calls showOpenAdIfNeeded, which may start
 * LaunchAdActivity; splash dismissal or show failure finishes those LaunchAdActivity instances.
 */
package app.actions;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.minovik.sdk.NativeSplashActivity;
import com.minovik.sdk.MinovikAd;
import com.minovik.sdk.MinovikAdRevenueListener;
import com.minovik.sdk.MinovikSdk;
import com.minovik.sdk.ad.splash.SplashAd;
import com.minovik.sdk.ad.splash.SplashAdListener;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.MinovikError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import ads.AdManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import callbacks.InitCallback;
import app.core.AppSpUtils;
import app.core.EventTracker;
import helpers.EventTokens;
import quote.motivation.affirm.LaunchAdActivity;
import quote.motivation.affirm.MainActivity;
import quote.motivation.affirm.MainApplication;
import quote.motivation.affirm.SplashActivity;
import quote.motivation.affirm.SubscribeMainActivity;
import ad.manager.ObservableCallback;
import tasks.InitTask;
import app.util2.DensityUtil;
import app.util2.Logger2;

public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * resumeCount, startCount, pauseCount and stopCount are static totals incremented by the
     * matching callbacks and never reset in this class.
     */
    public static int resumeCount = 0;
    public static final String splashAdUnitId = "409";
    public static int startCount = 0;
    /**
     * Number of activities started and not yet stopped, where 0 means the app is in the
     * background. Example: A starts (0 to 1), A opens B, B starts (1 to 2), A stops (2 to 1), Home
     * is pressed, B stops (1 to 0), so the next onActivityStarted takes the foreground path.
     */
    public int foregroundCount = 0;
    public final Handler handler = new Handler();
    public final BroadcastReceiver initReceiver = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            // The receiver unregisters itself on the first broadcast, so the setup below runs once
            // per registration.
            AppLifecycleCallbacks.this.unregisterInitReceiver(ctx.getApplicationContext());
            if (AppSpUtils.Companion.isVip(false)) {
                return;
            }
            Log.d("LifecycleCallbacks", "initOpenAds start");
            String str = splashAdUnitId;
            SplashAd.setSplashAdListener(str, splashAdListener);
            SplashAd.setRevenueListener(str, revenueListener);
            // Loading is skipped when a splash ad for this unit is already ready, so no second
            // request is made.
            if (!SplashAd.isReady(str)) {
                SplashAd.loadAd(str);
            }
            AdManager.instance.onSdkReady();
        }
    };
    public final MinovikAdRevenueListener revenueListener = ObservableCallback.instance;

    public final SplashAdListener splashAdListener = new SplashAdListener() {
        public void onSplashAdClicked(MinovikAd minovikAd) {
            Log.d("LifecycleCallbacks", "onSplashAdClicked!");
        }

        // Dismissal and show failure both end the ad screen by finishing any LaunchAdActivity
        // still open, while a load failure only logs.
        public void onSplashAdDismissed(MinovikAd minovikAd) {
            Logger2.debug("LifecycleCallbacks", "onSplashAdDismissed");
            AppLifecycleCallbacks.finishLaunchAdActivities(AppLifecycleCallbacks.this);
        }

        public void onSplashAdFailed(String str, MinovikError minovikError) {
            Log.d("LifecycleCallbacks", "onSplashAdFailed!");
        }

        public void onSplashAdLoaded(MinovikAd minovikAd) {
        }

        public void onSplashAdShowFailed(MinovikAd minovikAd, MinovikError minovikError) {
            AppLifecycleCallbacks.finishLaunchAdActivities(AppLifecycleCallbacks.this);
        }

        public void onSplashAdShowed(MinovikAd minovikAd) {
            Log.d("LifecycleCallbacks", "onSplashAdShowed");
            Objects.requireNonNull(AppLifecycleCallbacks.this);
            Objects.requireNonNull(AppLifecycleCallbacks.this);
            EventTracker tracker = EventTracker.INSTANCE;
            EventTracker.logEvent("ad_show");
            EventTokens.track("ulr2w8");
        }

        public void onSplashAdTick(MinovikAd minovikAd, long j) {
        }
    };

    public AppLifecycleCallbacks(MainApplication application) {
    }

    /**
     * Returns the most recently created activity that has not yet been destroyed, or null when the
     * list is empty; this follows creation order, not which activity is visible.
     */
    public static Activity getTopActivity() {
        if (activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    // Unregistering a receiver that is not registered throws, which is ignored here
    private void unregisterInitReceiver(Context context) {
        try {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(initReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * finish() only schedules destruction, and the activity leaves activityStack later in
     * onActivityDestroyed, so the list is not modified while this loop iterates; activities
     * already finishing are skipped.
     */
    public static void finishLaunchAdActivities(AppLifecycleCallbacks callbacks) {
        Objects.requireNonNull(callbacks);
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity next = it.next();
            if ((next instanceof LaunchAdActivity) && !next.isFinishing()) {
                next.finish();
            }
        }
    }

    /**
     * Starts LaunchAdActivity only for a non-VIP user, and only when a top activity exists and is
     * not the SDK's NativeSplashActivity. The activity being started must also not be
     * LaunchAdActivity, SplashActivity or SubscribeMainActivity, so the ad never opens over
     * itself, the launch screen or the purchase screen.
     */
    public final void showOpenAdIfNeeded(Activity activity) {
        AppSpUtils.Companion companion = AppSpUtils.Companion;
        if (companion.isVip(false)) {
            return;
        }

        String className = activity.getComponentName().getClassName();
        Log.d("LifecycleCallbacks", "activity name:" + className);

        if (AppLifecycleCallbacks.getTopActivity() != null &&
                !TextUtils.equals(AppLifecycleCallbacks.getTopActivity().getClass().getCanonicalName(), NativeSplashActivity.class.getCanonicalName()) &&
                !TextUtils.equals(activity.getComponentName().getClassName(), LaunchAdActivity.class.getCanonicalName())) {
            Log.d("LifecycleCallbacks", "Open ad has loaded!");
            if (!TextUtils.equals(className, SplashActivity.class.getCanonicalName()) && !TextUtils.equals(className, SubscribeMainActivity.class.getCanonicalName()) && !companion.isVip(false)) {
                EventTracker tracker = EventTracker.INSTANCE;
                EventTracker.logEventParam("ad_open_adtiming", "type", "backapp");
                Intent intent = new Intent(activity, LaunchAdActivity.class);
                intent.putExtra("ShowLogo", true);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getComponentName().getClassName();
        // Every activity is appended at creation and removed in onActivityDestroyed, so the list
        // holds live activities in creation order.
        activityStack.add(activity);
        // The SDK's context is set for VIP users too: onActivityStarted and onActivityResumed reach it.
        MediationUtil.setContext(activity);
        int i = foregroundCount;
        // onActivityCreated runs before onActivityStarted, so foregroundCount is 0 for the first
        // activity of a launch and for any activity created while the app is in the background.
        if (i == 0) {
            Log.d("LifecycleCallbacks", "init iaa sdk start");
            Log.d("LifecycleCallbacks", "init Minovik AD start");
            AppSpUtils.Companion companion = AppSpUtils.Companion;
            if (!companion.isVip(false)) {
                Context applicationContext = activity.getApplicationContext();
                MinovikSdk.setHost("https://cpi.adserver.example");
                MinovikSdk.setDebugMode(false);
                String countryCode = companion.getCountryCode();
                // Unregistering first keeps initReceiver from being registered twice when this
                // path runs again, for example after the app returned from background.
                unregisterInitReceiver(applicationContext);
                LocalBroadcastManager.getInstance(applicationContext).registerReceiver(initReceiver, new IntentFilter("filter_minovik_init_success"));
                MinovikSdk.setCountryCode(countryCode);
                MinovikSdk.setVersion(1);
                // initializeSdk is called only while the SDK is not yet initialized, and
                // InitCallback receives the creating activity.
                if (!MinovikSdk.isInit()) {
                    MinovikSdk.initializeSdk(activity, new InitCallback(activity));
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
        TextUtils.equals(activity.getComponentName().getClassName(), MainActivity.class.getCanonicalName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pauseCount++;
        MinovikSdk.onPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumeCount++;
        MinovikSdk.onResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startCount++;
        if (foregroundCount == 0) {
            Log.d("LifecycleCallbacks", "app foreground");
            // When the SDK is still uninitialized, InitTask is run on the shared executor with
            // this instance, the activity and the value 2, instead of showing an ad directly.
            if (!MinovikSdk.isInit()) {
                ((ThreadPoolExecutor) DensityUtil.executor).execute(new InitTask(this, activity, 2));
            } else {
                showOpenAdIfNeeded(activity);
            }
        }
        // The increment comes after the check, so only the first start after a background period
        // sees 0.
        foregroundCount = foregroundCount + 1;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopCount++;
        // Pairs with the increment in onActivityStarted, bringing the count back to 0 when the
        // last started activity stops.
        foregroundCount--;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
    }

    public static int pauseCount = 0;
    public static int stopCount = 0;

    public static final ArrayList<Activity> activityStack = new ArrayList<>();
}
