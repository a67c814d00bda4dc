/*
 * The private constructor keeps the class static-only, and onResume ignores its activity.
 */
package lifecyclehook;

import android.app.Activity;

/**
 * Stand-in for an SDK resume hook (not served) that MainActivity calls before super.onResume; it
 * does nothing here.
 */
public final class ResumeHook {
    private ResumeHook() {
    }

    public static void onResume(Activity activity) {
    }
}
