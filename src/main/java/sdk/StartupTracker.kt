/*
 * autoLogSetting is a single shared Setting in the companion, starting as true with a time of 0.
 * initializeIfNeeded overwrites it from the preferences once, and saveSetting writes a given
 * setting back. Both need SdkInfo.init to have run first; otherwise they return without doing
 * anything.
 */
package sdk

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the app's automatic event logging setting ("auto log"), with the time it last changed, in
 * the preferences "startup_tracker".
 */
class StartupTracker private constructor() {

    /** A setting value and when it was set (ms). */
    class Setting(var value: Boolean, var lastUpdated: Long)

    fun saveSetting(setting: Setting) {
        val context = SdkInfo.appContext ?: return
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_VALUE, setting.value)
            .putLong(KEY_UPDATED, setting.lastUpdated)
            .apply()
    }

    /** Loads the stored setting once; later calls do nothing. */
    fun initializeIfNeeded() {
        // The flag is set before the context check, so a call made before SdkInfo.init uses up the
        // single load and the defaults stay in place.
        if (!initialized.compareAndSet(false, true)) return
        val context = SdkInfo.appContext ?: return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Only a stored value replaces the defaults, and its time is read along with it.
        if (prefs.contains(KEY_VALUE)) {
            autoLogSetting.value = prefs.getBoolean(KEY_VALUE, true)
            autoLogSetting.lastUpdated = prefs.getLong(KEY_UPDATED, 0L)
        }
    }

    companion object {
        private const val PREFS = "startup_tracker"
        private const val KEY_VALUE = "auto_log_value"
        private const val KEY_UPDATED = "auto_log_last_updated"

        @JvmField
        val autoLogSetting = Setting(true, 0L)

        @JvmField
        val initialized = AtomicBoolean(false)

        @JvmField
        val instance = StartupTracker()
    }
}
