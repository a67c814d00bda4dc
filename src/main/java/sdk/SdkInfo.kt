/*
 * Process-wide holder. init stores the application context rather than the context passed in, so
 * an Activity is never kept. getExecutor returns one single-thread executor, created on first use,
 * so startup tasks run one after another.
 */
package sdk

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The launcher's startup state: the application context once init ran, and the executor the
 * startup tasks run on.
 */
object SdkInfo {
    @Volatile
    var appContext: Context? = null

    /** Set once the startup setup has run. */
    @Volatile
    var initEnabled = false

    private val taskExecutor: Executor by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun getExecutor(): Executor = taskExecutor
}
