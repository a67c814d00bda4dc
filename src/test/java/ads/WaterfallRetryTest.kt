/*
 * Robolectric test of the retry schedule on placement 410. StandIn fails every load, the manager's
 * loads run on a TestScheduler, and the test counts StandIn's load requests while it advances
 * virtual time. It checks that each retry fires at exactly its delay, and that loadTask is null
 * after the last one.
 */
package ads

import android.app.Application
import ad.manager.AdInitManager
import ad.manager.MinovikManager
import app.reward.RewardedVideoManager
import com.google.android.gms.ads.StandIn
import com.minovik.sdk.MinovikSdk
import com.minovik.sdk.ad.reward.RewardAd
import com.minovik.sdk.utils.AdapterUtils
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The SDK alone: MainApplication's lifecycle callbacks would start it and load placements of their own.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class WaterfallRetryTest {
    @Before
    fun setUp() {
        AdSdkTestSupport.reset()
        AdapterUtils.creatAdapter()
        AdInitManager.loadLocalConfig()
    }

    @Test
    fun aFailedLoadRetriesWithGrowingDelaysAndStopsAfterTheLimit() {
        val scheduler = TestScheduler()
        val manager = MinovikManager.getInstance().getManager("410") as RewardedVideoManager
        manager.loadScheduler = scheduler
        MinovikSdk.onResume(AdSdkTestSupport.activity())
        // Set after onResume and before loadAd, so the first request and every retry fail.
        StandIn.failLoads = true

        RewardAd.loadAd("410")
        AdSdkTestSupport.pump(scheduler)
        assertEquals(1, StandIn.loadRequests.get())

        // Each round that ends without an ad is tried again after 2 s, 4 s, 8 s, 16 s, 32 s.
        var loads = 1
        for (delay in listOf(2000L, 4000L, 8000L, 16000L, 32000L)) {
            // Advancing delay - 1 and then 1 pins each retry to the exact millisecond: for 2000
            // the count is still 1 at 1999 ms and 2 at 2000 ms. Each window starts from the
            // previous retry.
            AdSdkTestSupport.advance(scheduler, delay - 1)
            assertEquals("before ${delay}ms", loads, StandIn.loadRequests.get())
            AdSdkTestSupport.advance(scheduler, 1)
            loads++
            assertEquals("after ${delay}ms", loads, StandIn.loadRequests.get())
        }
        // The fifth retry was the last one: the loader is released and nothing is scheduled.
        AdSdkTestSupport.advance(scheduler, 120_000)
        // One initial load plus five retries.
        assertEquals(6, StandIn.loadRequests.get())
        assertNull(manager.loadTask)
    }
}
