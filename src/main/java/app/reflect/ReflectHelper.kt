/*
 * Wraps Java reflection so that lookups and calls give null instead of throwing, and implements
 * three interfaces whose callbacks are exposed through the fields typed as each of them. A
 * CrashShield check runs first in each reflective helper; while it reports this class as retained,
 * the helper returns null without touching reflection. Expected misses (class or method not found,
 * access failures, exceptions thrown by the target) return null silently, while other throwables
 * are reported to CrashShield. A null from loadClass or findMethod passed to the next helper hits
 * a `!!`, and the resulting NullPointerException is reported and turned into null.
 */
package app.reflect

import android.net.Uri

import com.google.android.gms.internal.ads.zzcwh
import com.google.android.gms.internal.ads.zzdbd
import com.google.android.gms.internal.ads.zzpr
import com.google.android.gms.internal.ads.zzpx
import com.google.android.gms.internal.ads.zzuo
import com.google.android.gms.internal.measurement.zzno
import com.google.android.gms.measurement.internal.zzea

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import app.crash.CrashShield

import supplier.ValueSupplier

import quote.motivation.affirm.R

object ReflectHelper: zzdbd, zzpx, ValueSupplier {
    @JvmField
    val objectHandler: zzdbd = this
    @JvmField
    val uriHandler: zzpx = this
    @JvmField
    val flushHandler: ValueSupplier = this
    @JvmField
    val cardViewAttrs = intArrayOf(
        android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor,
        R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap,
        R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom,
        R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop
    )

    @JvmStatic
    fun loadClass(className: String): Class<*>? =
        if (CrashShield.isRetained(ReflectHelper::class.java)) null
        else try {
            Class.forName(className)
        } catch (exception: Throwable) {
            if (exception is ClassNotFoundException) null else {
                CrashShield.reportCrash(exception, ReflectHelper::class.java)
                null
            }
        }

    @JvmStatic
    fun findMethod(clazz: Class<*>?, methodName: String, vararg parameterTypes: Class<*>): Method? =
        if (CrashShield.isRetained(ReflectHelper::class.java)) null
        else try {
            // getMethod matches only public methods, inherited ones included.
            clazz!!.getMethod(methodName, *parameterTypes)
        } catch (exception: NoSuchMethodException) {
            null
        } catch (exception: Throwable) {
            CrashShield.reportCrash(exception, ReflectHelper::class.java)
            null
        }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method?, obj: Any?, vararg parameters: Any?): Any? =
        if (CrashShield.isRetained(ReflectHelper::class.java)) null
        else try {
            // cast throws ClassCastException for a receiver of another type, which is reported; a
            // null receiver is passed through for static methods.
            val castedObj = if (obj == null) null else clazz.cast(obj)
            method!!.invoke(castedObj, *parameters)
        } catch (exception: IllegalAccessException) {
            null
        } catch (exception: InvocationTargetException) {
            null
        }
        catch (exception: Throwable) {
            CrashShield.reportCrash(exception, ReflectHelper::class.java)
            null
        }

    /**
     * Throws if the argument is null or not a zzcwh.
     */
    override fun d(`object`: Any?) {
        (`object` as zzcwh).e()
    }

    /**
     * Ignores both arguments and always returns a one-element array.
     */
    override fun j(uri: Uri?, map: Map<*, *>?): Array<zzpr>? {
        zzuo.j
        return arrayOf(zzuo(0))
    }
    override fun get(): Any? {
        zzea.b
        return zzno.v.zza().t()
    }
}
