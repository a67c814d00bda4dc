/*
 * Decides, by SDK level, whether an activity may draw into the display cutout. It also declares
 * the listener and vendor-helper interfaces that StatusBarRunnable and the notch helpers use.
 */
package notch

import android.app.Activity
import android.graphics.Rect
import android.os.Build

/**
 * Display-cutout support for the full-screen activities. From API 28 the platform reports the
 * cutout, so drawing behind the status bar is on; on API 26 and 27 it takes a vendor notchHelper,
 * which this app has none of (null: off).
 */
class StatusBarManager private constructor() {

    /** Told whether the window sits in a cutout, with the cutout's rectangles when known. */
    interface Listener {
        fun onInsetsChanged(inDisplayCutout: Boolean, startRect: Rect?, topRect: Rect?)
    }

    /** A vendor's notch API for API 26 and 27. */
    interface NotchHelper {
        fun setDisplayInNotch(activity: Activity)
        fun hasNotch(activity: Activity): Boolean
        fun getNotchHeight(activity: Activity): Int
    }

    /**
     * From API 28 this returns true for every device, even one without a cutout. Below 26 it is
     * always false.
     */
    fun isNotchEnabled(activity: Activity): Boolean {
        return when {
            Build.VERSION.SDK_INT >= 28 -> true
            Build.VERSION.SDK_INT >= 26 -> notchHelper?.hasNotch(activity) ?: false
            else -> false
        }
    }

    companion object {
        /**
         * An eager singleton; the constructor is private, so getInstance is the only way to reach
         * it.
         */
        private val instance = StatusBarManager()

        /**
         * This is static and mutable, and it is read on every isNotchEnabled call. On API 26 and
         * 27, set it before that call to get a non-false answer.
         */
        @JvmStatic
        var notchHelper: NotchHelper? = null

        @JvmStatic
        fun getInstance(): StatusBarManager = instance
    }
}
