/*
 * Shared helpers for the ad tests. reset runs before each test, and activity gives a started
 * Robolectric activity. Work is driven forward three ways: pump runs a fixed number of rounds,
 * advance moves virtual time on both the RxJava TestScheduler and the paused main looper, and
 * waitFor polls a condition against the wall clock.
 */
package ads

import ad.manager.AdInitManager
import ad.manager.MinovikManager
import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.StandIn
import com.minovik.sdk.mediation.MediationUtil
import com.minovik.sdk.server.AdModelDataSourceImpl
import com.tencent.mmkv.MMKV
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Puts the SDK's process-wide state back to a fresh start before each test. */
object AdSdkTestSupport {
    fun reset() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        MediationUtil.setContext(app)
        // MMKV gets its root under filesDir before any stored config is read or written.
        MMKV.initialize(app, app.filesDir.absolutePath + "/mmkv")
        // From here on, the manager singleton and every AdInitManager flag, counter and cache
        // setting go back to their starting values, so each test's init runs as if it were the
        // first.
        MinovikManager.instance = null
        AdInitManager.initialized.set(false)
        AdInitManager.initializing.set(false)
        AdInitManager.initCallback = null
        AdInitManager.loaded = false
        AdInitManager.retrying = false
        AdInitManager.failedCount = 0
        AdInitManager.configKey = null
        AdInitManager.cacheExpiryMillis = 0
        // The data source keeps its first client; drop it so each test reaches its own server.
        AdModelDataSourceImpl::class.java.getDeclaredField("configServer").apply { isAccessible = true }
            .set(AdInitManager.dataSource, null)
        StandIn.reset()
    }

    /**
     * setup() drives the activity through create, start and resume before it is returned.
     */
    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Runs the main looper and the given load scheduler until neither has work left. */
    fun pump(scheduler: TestScheduler? = null) {
        // Twenty rounds, because work run on one side can queue more on the other; a chain longer
        // than that is left pending.
        repeat(20) {
            scheduler?.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Lets time pass on the load scheduler and on the main looper, then runs what is due. */
    fun advance(scheduler: TestScheduler, millis: Long) {
        // The scheduler moves first and the looper second, and then pump runs whatever either one
        // queued.
        scheduler.advanceTimeBy(millis, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)
        pump(scheduler)
    }

    /** Waits (idling the main looper) until the condition holds or the time is up. */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
        // Uses the wall clock and sleeps 20 ms between checks, and checks the condition once more
        // after the deadline.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }
}
