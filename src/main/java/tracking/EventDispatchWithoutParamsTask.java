/*
 * Runnable that sends a named event without parameters to up to five trackers on the shared
 * Manager instance. Each tracker is called only when its flag is set and the manager currently
 * holds it.
 */
package tracking;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class EventDispatchWithoutParamsTask implements Runnable {
    public final boolean firstEnabled;
    public final Context context;
    public final String eventName;
    public final boolean secondEnabled;
    public final boolean thirdEnabled;
    public final boolean fourthEnabled;
    public final boolean fifthEnabled;

    public EventDispatchWithoutParamsTask(boolean z, Context context, String str, boolean z2, boolean z3, boolean z4, boolean z5) {
        this.firstEnabled = z;
        this.context = context;
        this.eventName = str;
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
        boolean z2 = this.secondEnabled;
        boolean z3 = this.thirdEnabled;
        boolean z4 = this.fourthEnabled;
        boolean z5 = this.fifthEnabled;
        // The flag order differs from EventDispatchTask: the fourth flag gates the banner policy
        // and the fifth the reporter, so callers must pass flags in this order.
        Manager manager = Manager.instance;
        // A tracker that is null at the first getter call is skipped. checkNotNull throws if the
        // second call returns null.
        if (manager.getTracker() != null && z) {
            Tracker tracker = manager.getTracker();
            Intrinsics.checkNotNull(tracker);
            tracker.trackEvent(context, str);
        }
        if (manager.getNativePolicy() != null && z2) {
            Tracker tracker = manager.getNativePolicy();
            Intrinsics.checkNotNull(tracker);
            tracker.trackEvent(context, str);
        }
        if (manager.getSplashPolicy() != null && z3) {
            Tracker tracker = manager.getSplashPolicy();
            Intrinsics.checkNotNull(tracker);
            tracker.trackEvent(context, str);
        }
        if (manager.getBannerPolicy() != null && z4) {
            Tracker tracker = manager.getBannerPolicy();
            Intrinsics.checkNotNull(tracker);
            tracker.trackEvent(context, str);
        }
        if (manager.getReporter() != null && z5) {
            Tracker tracker = manager.getReporter();
            Intrinsics.checkNotNull(tracker);
            tracker.trackEvent(context, str);
        }
    }
}
