/*
 * Runnable that sends one named event with its parameter map to up to five trackers held by the
 * shared Manager instance. Each tracker is reported to only when its matching flag is set and the
 * manager currently has that tracker. The first through fifth flags gate, in order, the tracker,
 * native policy, splash policy, reporter and banner policy, and reports run in that order.
 */
package tracking;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class EventDispatchTask implements Runnable {
    public final Context context;
    public final String eventName;
    public final ConcurrentHashMap eventParams;
    public final boolean firstEnabled;
    public final boolean secondEnabled;
    public final boolean thirdEnabled;
    public final boolean fourthEnabled;
    public final boolean fifthEnabled;


    public EventDispatchTask(boolean z, Context context, String str, ConcurrentHashMap concurrentHashMap, boolean z2, boolean z3, boolean z4, boolean z5) {
        this.firstEnabled = z;
        this.context = context;
        this.eventName = str;
        this.eventParams = concurrentHashMap;
        this.secondEnabled = z2;
        this.thirdEnabled = z3;
        this.fourthEnabled = z4;
        this.fifthEnabled = z5;
    }

    @Override
    public final void run() {
        boolean z = this.firstEnabled;
        Context context = this.context;
        String str = this.eventName;
        ConcurrentHashMap concurrentHashMap = this.eventParams;
        boolean z2 = this.secondEnabled;
        boolean z3 = this.thirdEnabled;
        boolean z4 = this.fourthEnabled;
        boolean z5 = this.fifthEnabled;
        // Throws at once if the map is null, before any tracker is called.
        Intrinsics.checkNotNullParameter(concurrentHashMap, "$eventParam");
        Manager manager = Manager.instance;
        // Each getter is called twice. checkNotNull makes a tracker cleared between the two calls
        // throw instead of being silently skipped.
        if (manager.getTracker() != null && z) {
            Tracker tracker = manager.getTracker();
            Intrinsics.checkNotNull(tracker);
            tracker.report(context, str, concurrentHashMap);
        }
        if (manager.getNativePolicy() != null && z2) {
            Tracker tracker = manager.getNativePolicy();
            Intrinsics.checkNotNull(tracker);
            tracker.report(context, str, concurrentHashMap);
        }
        if (manager.getSplashPolicy() != null && z3) {
            Tracker tracker = manager.getSplashPolicy();
            Intrinsics.checkNotNull(tracker);
            tracker.report(context, str, concurrentHashMap);
        }
        // In this class the fourth flag gates the reporter, while the parameterless task uses it
        // for the banner policy.
        if (manager.getReporter() != null && z4) {
            Tracker tracker = manager.getReporter();
            Intrinsics.checkNotNull(tracker);
            tracker.report(context, str, concurrentHashMap);
        }
        if (manager.getBannerPolicy() != null && z5) {
            Tracker tracker = manager.getBannerPolicy();
            Intrinsics.checkNotNull(tracker);
            tracker.report(context, str, concurrentHashMap);
        }
    }
}
