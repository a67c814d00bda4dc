package app.crash

import android.util.Log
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
        // The object is retained, so isRetained(t) makes its callers skip it from now on; the
        // crash itself is only logged (the SDK's crash report upload is not part of the app).
        retainedObjects.add(t)
        Log.w("CrashShield", "crash in $t", e)
    }

    @JvmStatic
    fun isRetained(o: Any?): Boolean {
        return retainedObjects.contains(o)
    }

}
