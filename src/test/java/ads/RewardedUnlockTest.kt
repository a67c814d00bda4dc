/*
 * Robolectric test that a rewarded ad on placement 410 runs the unlock callback only when StandIn
 * lets it play to the end. setUp loads the local config and gives the placement's manager a
 * TestScheduler, so its loads run only when pump or advance triggers them.
 */
package ads

import android.app.Application
import ad.manager.AdInitManager
import ad.manager.MinovikManager
import app.reward.RewardedVideoManager
import com.google.android.gms.ads.StandIn
import com.minovik.sdk.MinovikSdk
import com.minovik.sdk.utils.AdapterUtils
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The SDK alone: MainApplication's lifecycle callbacks would start it and load placements of their own.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class RewardedUnlockTest {
    private val scheduler = TestScheduler()

    @Before
    fun setUp() {
        AdSdkTestSupport.reset()
        AdapterUtils.creatAdapter()
        AdInitManager.loadLocalConfig()
        (MinovikManager.getInstance().getManager("410") as RewardedVideoManager).loadScheduler = scheduler
    }

    @Test
    fun theUnlockRunsOnRewardAndNotOnACloseWithoutReward() {
        val activity = AdSdkTestSupport.activity()
        MinovikSdk.onResume(activity)
        var unlocks = 0
        AdManager.instance.onSdkReady()
        AdSdkTestSupport.pump(scheduler)

        AdManager.instance.showRewardAd(activity) { unlocks++ }
        AdSdkTestSupport.pump(scheduler)
        // On the first show StandIn lets the ad finish, so the unlock runs once.
        assertEquals(1, unlocks)

        // The placement reloads 3 s after the close; this time the user closes the ad early.
        AdSdkTestSupport.advance(scheduler, 3000)
        // With watchToEnd off, the second show ends without a reward, so unlocks must stay at 1.
        StandIn.watchToEnd = false
        AdManager.instance.showRewardAd(activity) { unlocks++ }
        AdSdkTestSupport.pump(scheduler)
        assertEquals(1, unlocks)
        // Two requests in total: the first load and the reload 3 s after the first close.
        assertEquals(2, StandIn.loadRequests.get())
    }
}
