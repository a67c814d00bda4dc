/*
 * Defers AppSpUtils.initConfig until the main thread's message queue first runs out of work.
 */
package qe

import android.app.Application
import android.os.MessageQueue
import app.core.AppSpUtils

/**
 * Start-up work that waits until the main thread is first idle: it loads the app's settings
 * (AppSpUtils.initConfig, the default typeface). It runs once.
 */
class MainIdleHandler(private val application: Application) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        AppSpUtils.initConfig()
        // Returning false removes this handler from the queue after its one run.
        return false
    }
}
