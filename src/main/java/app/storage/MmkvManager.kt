/*
 * initialize is synchronized and idempotent: the first call starts MMKV, and later calls only
 * replace the stored context.
 */
package app.storage

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * Starts MMKV once for the whole app and keeps the application context, so that stores opened
 * later can still initialise it.
 */
object MmkvManager {
    var appContext: Context? = null
        private set

    private var initialized = false

    @JvmStatic
    fun getInstance(): MmkvManager = this

    @Synchronized
    fun initialize(context: Context) {
        // Prefers the application context, which outlives any activity; the given context is kept
        // only when that one is null.
        appContext = context.applicationContext ?: context
        if (!initialized) {
            MMKV.initialize(appContext!!)
            initialized = true
        }
    }

    fun isInitialized(): Boolean = initialized
}
