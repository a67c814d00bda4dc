/*
 * Writes the timestamp only when none is stored yet, so repeated runs keep the earliest one.
 */
package cloud

import android.content.Context

/**
 * The launcher's first-launch record for applicationId: it stores when the app was first
 * started (preferences "remote_resources", "first_launch_<id>"). The completion handler is
 * kept for the caller; this task does not call it.
 */
class RemoteResourcesTask(
    private val context: Context,
    private val applicationId: String?,
    val completionHandler: Any
) : Runnable {
    override fun run() {
        val prefs = context.getSharedPreferences("remote_resources", Context.MODE_PRIVATE)
        // A null applicationId becomes the key first_launch_null through Kotlin string templates.
        val key = "first_launch_$applicationId"
        if (!prefs.contains(key)) {
            // apply updates memory at once and writes to disk in the background, so run returns
            // without waiting for the file.
            prefs.edit().putLong(key, System.currentTimeMillis()).apply()
        }
    }
}
