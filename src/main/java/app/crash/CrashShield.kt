package app.crash

import i4.f0_2
import app.util4.k_2
import logs.b_2
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {

    @JvmField
    val retainedObjects: MutableSet<Any?> = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())

    @JvmField
    var enabled = false

    @JvmStatic
    fun reportCrash(e: Throwable, t: Any?) {
        // While the shield is disabled, nothing is retained or reported.
        if (!enabled) return
        // The object is retained even when f0_2.c() returns false and no report is sent.
        retainedObjects.add(t)
        if (f0_2.c()) {
            k_2.b(e)
            val cr = b_2(
                e,
                b_2.b_3.CrashShield,
                null
            )
            cr.c()
        }
    }

    @JvmStatic
    fun isRetained(o: Any?): Boolean {
        return retainedObjects.contains(o)
    }

}
