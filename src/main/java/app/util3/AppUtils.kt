package app.util3

import android.content.Context
import android.util.Log

import androidx.lifecycle.CloseableCoroutineScope
import androidx.lifecycle.ViewModel

import ad.manager.AdManager

import tracking.AsyncEvents

import com.google.android.gms.internal.ads.zzcwh
import com.google.android.gms.internal.ads.zzdbd
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.measurement.internal.zzea
import com.google.gson.internal.g_2

import concurrent.pool.CoroutineScope
import concurrent.pool.Dispatchers
import concurrent.pool.ExceptionalCompletion
import concurrent.pool.Job
import concurrent.pool.StateBox

import file.path.FilePathComponents

import text.StringUtils

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

import coroutine.MainDispatcher
import coroutine.ScopedCoroutine

import supplier.ValueSupplier

import app.math.ModelRunner

import collections.EmptyListHolder

import contexts.CoroutineContext

import qrcode.ByteGrid

import image.ImageLoader

import res.stub.ResComponentStub

import intrinsics.CoroutineSingletons

import app.crash.CrashShield

import kotlin.math.max
import kotlin.math.min

object AppUtils : zzdbd, ValueSupplier {
    @JvmField
    val defaultInstance: AppUtils = this
    @JvmField
    val dataInstance: zzdbd = this
    @JvmField
    val apiInstance: ValueSupplier = this
    @JvmField
    var debugMode: Boolean = false
    @JvmField
    var loggingEnabled: Boolean = false


    @JvmStatic
    fun logEvent(context: Context, event: String) {
        if (!AdManager.getInstance().adTypeLevels.disabled) {
            AsyncEvents.POSTER.postEvent(context, event)
        }
    }

    @JvmStatic
    fun logEventWithParam(context: Context, event: String, text: String, arg: String?) {
        arg?.let {
            if (!AdManager.getInstance().adTypeLevels.disabled) {
                val map = HashMap<String, String>()
                map[text] = it.replace(" ", "_")
                AsyncEvents.POSTER.postEventParams(context, event, map)
            }
        }
    }

    // Penalty for runs of five or more equal cells along rows or columns
    @JvmStatic
    fun computePenalty(bm: ByteGrid, rows: Boolean): Int {
        val outerLen: Int
        val innerLen: Int
        if (rows) {
            outerLen = bm.height
            innerLen = bm.width
        } else {
            outerLen = bm.width
            innerLen = bm.height
        }
        // Each cell is read as an Int and compared with the previous one. A run of n >= 5 equal
        // cells adds 3 + (n - 5), so a run of 7 adds 5.
        val bits = bm.cells as Array<ByteArray?>
        var ret = 0
        for (i in 0 until outerLen) {
            // -1 never equals a cell value read from a byte that holds 0 or 1, so the first cell
            // always starts a new run.
            var last = -1
            var count = 0
            for (j in 0 until innerLen) {
                val b = if (rows) bits[i]!![j].toInt() else bits[j]!![i].toInt()
                if (b == last) {
                    count++
                } else {
                    if (count >= 5) ret += 3 + (count - 5)
                    count = 1
                    last = b
                }
            }
            // A run reaching the end of the line never hits the else branch, so it is scored here.
            if (count >= 5) ret += 3 + (count - 5)
        }
        return ret
    }

    @JvmStatic
    fun checkNonNegative(value: Int): Int = if (value >= 0) value else throw IllegalArgumentException()

    @JvmStatic
    fun <T> requireNonNull(value: T?, message: Any?): T = value ?: throw NullPointerException(message.toString())

    @JvmStatic
    fun distance(xDiff: Float, yDiff: Float, xDiff2: Float, yDiff2: Float): Float =
        Math.hypot((xDiff2 - xDiff).toDouble(), (yDiff2 - yDiff).toDouble()).toFloat()

    @JvmStatic
    fun getDateTimeFormat(dateStyle: Int, timeStyle: Int): DateFormat {
        val datePattern = when (dateStyle) {
            0 -> "EEEE, MMMM d, yyyy"
            1 -> "MMMM d, yyyy"
            2 -> "MMM d, yyyy"
            3 -> "M/d/yy"
            else -> throw IllegalArgumentException(androidx.activity.b_2.a("Unknown DateFormat style: ", dateStyle))
        }
        val timePattern = when (timeStyle) {
            // Styles 0 and 1 share a pattern, so both print the time zone. A style outside 0..3
            // throws.
            0, 1 -> "h:mm:ss a z"
            2 -> "h:mm:ss a"
            3 -> "h:mm a"
            else -> throw IllegalArgumentException(androidx.activity.b_2.a("Unknown DateFormat style: ", timeStyle))
        }
        // Locale.US keeps month and day names and the AM/PM marker in English whatever the device
        // locale.
        return SimpleDateFormat("$datePattern $timePattern", Locale.US)
    }

    @JvmStatic
    fun getViewModelScope(viewModel: ViewModel): CoroutineScope {
        // Reuses the scope already stored under this key, so every call for one ViewModel shares
        // one job.
        val scope = viewModel.h("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY") as CoroutineScope?
        if (scope != null) return scope
        Dispatchers.a
        val newScope = CloseableCoroutineScope(CoroutineContext.Defaults.INSTANCE.plus(
            g_2.a(null, 1) as Job, MainDispatcher.dispatcher.immediate()))
        // Whatever j returns is passed back, so when another scope is stored at the same time, the
        // caller gets whichever one the ViewModel keeps.
        return viewModel.j("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY", newScope)
    }

    @JvmStatic
    fun isRangeClear(row: ByteArray, leftFrom: Int, rightTo: Int): Boolean {
        // Bounds are clamped to the row, so ranges that run off either end are allowed. Only the
        // value 1 counts as set, and an empty range is clear.
        for (x in max(leftFrom, 0) until min(rightTo, row.size)) if (row[x].toInt() == 1) return false
        return true
    }

    @JvmStatic
    fun isColumnClear(array: Array<ByteArray>, col: Int, leftFrom: Int, rightTo: Int): Boolean {
        // Here the clamped range runs over row indices, while col is not bounds-checked.
        for (x in max(leftFrom, 0) until min(rightTo, array.size)) {
            if (array[x][col].toInt() == 1) return false
        }
        return true
    }

    @JvmStatic
    fun waitMillis(lock: Any, millis: Long) {
        try {
            // A non-positive millis waits with no timeout. The caller must hold the lock's
            // monitor, or wait throws IllegalMonitorStateException, which is rethrown.
            if (millis > 0) (lock as java.lang.Object).wait(millis) else (lock as java.lang.Object).wait()
        } catch (throwable: Throwable) {
            // An interrupt is printed and swallowed, and the thread's interrupt flag is not
            // restored.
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
        // A zero or negative duration returns at once without sleeping.
        if (durationMillis <= 0) return
        try {
            Thread.sleep(durationMillis)
        } catch (throwable: Throwable) {
            if (throwable is InterruptedException) (throwable as InterruptedException).printStackTrace() else throw throwable
        }
    }

    // Runs the block in place and unwraps the coroutine's resulting state
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun runSuspending(coroutine: ScopedCoroutine, receiver: Any?, block: Function2<*, *, *>?): Any? {
        val undecided: Any? = try {
            (block as Function2<Any?, Any?, Any?>).invoke(receiver, coroutine)
        } catch (throwable: Throwable) {
            // An exception thrown by the block is wrapped, so it goes through the same completion
            // path as a normal result.
            ExceptionalCompletion(throwable, false, 2)
        }
        val coroutineSuspended: Any =  CoroutineSingletons.COROUTINE_SUSPENDED
        if (undecided === coroutineSuspended) return coroutineSuspended
        val state = coroutine.tryComplete(undecided)
        // When the coroutine is still waiting for children, the caller sees it as suspended.
        if (state === ResComponentStub.completingWaitingChildrenState) return coroutineSuspended
        if (state is ExceptionalCompletion) throw state.cause
        val box: StateBox? = state as? StateBox
        return if (box != null) box.state else state
    }

    @JvmStatic
    fun splitPath(path: File): FilePathComponents {
        val str = path.path
        // Length of the root prefix (drive, network share or leading separator)
        var length = 0
        // A path starting with two separators, such as "//host/share/rest", gets a root that runs
        // up to and including the separator after the share name. A lone leading separator gives a
        // root of length 1.
        if (StringUtils.indexOf(str, File.separatorChar, 0, false, 4) == 0) {
            if (str.length > 1 && str[1] == File.separatorChar) {
                val nextIndex = StringUtils.indexOf(str, File.separatorChar, 2, false, 4)
                length = if (nextIndex >= 0)  {
                    val indexNext = StringUtils.indexOf(str, File.separatorChar, (nextIndex + 1), false, 4)
                    if (indexNext >= 0) indexNext + 1 else str.length
                } else 1
            } else length = 1
        } else if (StringUtils.indexOf(str, File.separatorChar, 0, false, 4) > 0 && str[StringUtils.indexOf(str, File.separatorChar, 0, false, 4) - 1] == ':') {
            // A drive form such as "C:\dir" takes the root up to and including the first
            // separator.
            length = StringUtils.indexOf(str, File.separatorChar, 0, false, 4) + 1
        } else if (StringUtils.indexOf(str, File.separatorChar, 0, false, 4) == -1 && str.length > 0 && ImageLoader.charsEqual(str[StringUtils.lastIndex(str)], ':', false)) {
            length = str.length
        }
        val subStrPath = str.substring(0, length)
        val subStr = str.substring(length)
        val pathSep = File.separatorChar
        // Empty segments from repeated separators are passed to split with its own settings, so
        // whether they survive depends on that call.
        val list = if (subStr.length == 0) EmptyListHolder.EMPTY
            else StringUtils.split(subStr, pathSep.toString(), false, 0).map { File(it) }
        return FilePathComponents(File(subStrPath), list)
    }

    override fun d(`object`: Any?) {
        (`object` as zzcwh).b()
    }

    fun checkIntegrity(param: String?): Boolean =
        if (CrashShield.isRetained(this)) false
        else try {
            var result: String? = null
            if (!CrashShield.isRetained(this)) try {
                // The model gets thirty zeros as its dense input, so only param decides the
                // outcome.
                val inputs = FloatArray(30) { 0.0f }
                val results = ModelRunner.predict(
                    ModelRunner.Task.MTML_INTEGRITY_DETECT,
                    arrayOf(inputs),
                    arrayOf(param))
                // A null array or null first entry counts as "none". If predict throws, result
                // stays null, which is not "none", so the method then returns true.
                result = if (results != null) results[0] ?: "none" else "none"
            } catch (exception: Throwable) {
                CrashShield.reportCrash(exception, this)
            }
            "none" != result
        } catch (exception: Throwable) {
            CrashShield.reportCrash(exception, this)
            false
        }
    override fun get(): Any? {
        zzea.b
        return zzoy.v.zza().a()
    }

    @JvmStatic
    fun lerp(minValue: Float, maxValue: Float, fraction: Float): Float {
        // With fraction 0 this gives minValue and with 1 gives maxValue. Values outside 0..1
        // extrapolate, for example lerp(0, 10, 1.5) = 15.
        return minValue * (1 - fraction) + maxValue * fraction
    }
}
