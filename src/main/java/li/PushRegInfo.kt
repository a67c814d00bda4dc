/*
 * Bundles what PushRegSync needs, so it never holds an Activity or builds its own scope or
 * formatter.
 */
package li

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * What the country-code sync runs with: the application context, the scope it runs in (off the
 * main thread) and today's date in the stored form "yyyy:MM:dd".
 */
class PushRegInfo(context: Context) {
    /**
     * Only the application context is kept, and it lives as long as the process, so no activity is
     * held here.
     */
    val context: Context = context.applicationContext
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A new formatter is made on every call, because SimpleDateFormat is not thread-safe.
     * Locale.US keeps the digits ASCII whatever the device's locale.
     */
    fun today(): String = SimpleDateFormat("yyyy:MM:dd", Locale.US).format(Date())
}
