/*
 * Posts analytics events only while the ad manager's levels are not disabled, and collects small
 * helpers: argument checks, point distance, interpolation, level-gated Android logging, and waits
 * or sleeps that absorb interruption. The helpers share no state and can be called in any order.
 */
package app.util3

import android.content.Context
import android.util.Log

import ad.manager.MinovikManager

import tracking.AsyncEvents

object AppUtils {
    @JvmField
    val defaultInstance: AppUtils = this
    @JvmField
    var debugMode: Boolean = false
    @JvmField
    var loggingEnabled: Boolean = false


    @JvmStatic
    fun logEvent(context: Context, event: String) {
        if (!MinovikManager.getInstance().adTypeLevels.disabled) {
            AsyncEvents.POSTER.postEvent(context, event)
        }
    }

    @JvmStatic
    fun logEventWithParam(context: Context, event: String, text: String, arg: String?) {
        // A null arg posts nothing; spaces become underscores, so "New York" is sent as "New_York"
        // under the key text.
        arg?.let {
            if (!MinovikManager.getInstance().adTypeLevels.disabled) {
                val map = HashMap<String, String>()
                map[text] = it.replace(" ", "_")
                AsyncEvents.POSTER.postEventParams(context, event, map)
            }
        }
    }

    @JvmStatic
    fun checkNonNegative(value: Int): Int = if (value >= 0) value else throw IllegalArgumentException()

    /**
     * A null message yields the text "null".
     */
    @JvmStatic
    fun <T> requireNonNull(value: T?, message: Any?): T = value ?: throw NullPointerException(message.toString())

    /**
     * Euclidean distance between (xDiff, yDiff) and (xDiff2, yDiff2); from (0,0) to (3,4) gives 5.
     */
    @JvmStatic
    fun distance(xDiff: Float, yDiff: Float, xDiff2: Float, yDiff2: Float): Float =
        Math.hypot((xDiff2 - xDiff).toDouble(), (yDiff2 - yDiff).toDouble()).toFloat()

    @JvmStatic
    fun waitMillis(lock: Any, millis: Long) {
        try {
            if (millis > 0) (lock as java.lang.Object).wait(millis) else (lock as java.lang.Object).wait()
        } catch (throwable: Throwable) {
            // An interrupt is printed and swallowed, and the thread's interrupt status is left
            // cleared.
            if (throwable is InterruptedException) {
                (throwable as InterruptedException).printStackTrace()
            } else {
                throw throwable
            }
        }
    }

    @JvmStatic
    fun logVerbose(tag: String, message: String): Unit {
        if (Log.isLoggable(tag, Log.VERBOSE)) Log.v(tag, message)
    }

    @JvmStatic
    fun logWarning(tag: String, message: String) {
        if (Log.isLoggable(tag, Log.WARN)) Log.w(tag, message)
    }

    @JvmStatic
    fun sleepQuietly(durationMillis: Long) {
        // Zero or negative durations return at once without sleeping.
        if (durationMillis <= 0) return
        try {
            Thread.sleep(durationMillis)
        } catch (throwable: Throwable) {
            if (throwable is InterruptedException) (throwable as InterruptedException).printStackTrace() else throw throwable
        }
    }

    @JvmStatic
    fun lerp(minValue: Float, maxValue: Float, fraction: Float): Float {
        return minValue * (1 - fraction) + maxValue * fraction
    }
}
