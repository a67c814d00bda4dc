/*
 * Forwards each activity resume and pause to Adjust; other lifecycle events use the inherited
 * no-ops.
 */
package app.analytics

import android.app.Activity
import com.adjust.sdk.Adjust

class AdjustLifecycleCallbacks : AdjustAnalytics.ActivityLifecycleLogger() {

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }
}
