/*
 * Tracks the app's activities and its foreground state through the Application lifecycle callbacks
 * it registers when the singleton is first used. Non-ad activities are kept in order of first
 * sighting, so getTopActivity can return the newest one that is not destroyed. A started-activity
 * counter turns the first start into a foreground event and the last stop into a background event.
 * ResponseCallback and ResultCallback deliver these events to every ForegroundListener on an
 * RxJava io thread.
 */
package ad.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.Utils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * A copy-on-write list, so iteration sees a snapshot while the callbacks add or remove
     * entries; ad activities are never added.
     */
    public List<Activity> activities = new CopyOnWriteArrayList<>();
    /**
     * Counts starts minus stops over all activities, including ad activities.
     */
    public int startedCount = 0;
    /**
     * True when the last stop was part of a configuration change; the next start then skips the
     * foreground event.
     */
    public boolean changingConfig = false;

    public CopyOnWriteArraySet<ForegroundListener> listeners = new CopyOnWriteArraySet<>();


    /**
     * The Application must be obtainable from MediationUtil when the singleton is created.
     */
    public ActivityTracker() {
        Application application = MediationUtil.getApplication();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * INSTANCE is built the first time this holder class is accessed, and building it registers
     * the lifecycle callbacks.
     */
    public static final class SingletonHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (Utils.isAdActivity(activity)) {
            return;
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

        // For example, A starts (count 1, foreground fired), B starts (2), A stops (1), B stops
        // (0, background fired). During a rotation the count reaches 0 while
        // isChangingConfigurations is true, so no background event fires, changingConfig becomes
        // true, and the restart at count 1 skips the foreground event.
        if (++startedCount == 1 && !changingConfig) {
            // App came to the foreground: notify listeners in the background
            ResponseCallback callback = new ResponseCallback(this);
            Observable observable = Observable.create(callback);
            Objects.requireNonNull(MinovikManager.getInstance().sessionState);
            observable.subscribeOn(Schedulers.io()).subscribe();
        }
        changingConfig = false;

        // Ad activities still count toward startedCount above, but they are never stored as
        // candidates for the top activity.
        if (Utils.isAdActivity(activity)) {
            return;
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdLog.LogD("onActivityResumed: " + activity.toString());
        if (Utils.isAdActivity(activity)) {
            return;
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The background event fires when the last started activity stops, except during a
        // configuration change. The foreground event is then suppressed on restart, so listeners
        // stay balanced.
        if (--startedCount == 0 && !activity.isChangingConfigurations()) {
            // App went to the background: notify listeners in the background
            ResultCallback callback = new ResultCallback(this);
            Observable observable = Observable.create(callback);
            Objects.requireNonNull(MinovikManager.getInstance().sessionState);
            observable.subscribeOn(Schedulers.io()).subscribe();
        }
        changingConfig =  activity.isChangingConfigurations();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdLog.LogD("onActivityDestroyed: " + activity.toString());
        // Removing an activity that is not in the list, such as an ad activity, leaves the list
        // unchanged.
        activities.remove(activity);
        AdLog.LogD("after onActivityDestroyed: " + activities.size() + " actList = " + activities.toString());
    }

    /**
     * Walks the list from the newest entry and skips destroyed activities; returns null when none
     * is live.
     */
    public Activity getTopActivity() {
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isDestroyed()) {
                return activity;
            }
            AdLog.LogD("getActivity Activity isDestroyed = true act = " + activity.toString());
        }
        return null;
    }


    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }
}
