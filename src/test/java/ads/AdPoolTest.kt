/*
 * Robolectric tests of the ad pool of SplashAdManager for placement 409 with inventory 2. ad()
 * builds ads with a bid and a lifetime, and the tests check which ads the pool keeps, the order in
 * which getAd hands them out, and when they expire on the main looper's clock.
 */
package ads

import android.os.Looper
import com.minovik.sdk.server.Placement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splash.SplashAdInstance
import splash.SplashAdManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdPoolTest {
    private lateinit var manager: SplashAdManager

    @Before
    fun setUp() {
        AdSdkTestSupport.reset()
        manager = SplashAdManager(Placement().apply { id = "409"; inventory = 2 })
    }

    private fun ad(bid: Double, lifeMs: Long) = SplashAdInstance().apply {
        bidPrice = bid
        unitId = "unit-$bid"
        expireDuration = lifeMs
        // Called after expireDuration is assigned; the expiry test expects each ad to leave lifeMs
        // after this call.
        refreshExpireTime()
    }

    @Test
    fun thePoolKeepsItsInventoryOfTheBestBids() {
        manager.addAdToPool(ad(1.0, 60_000))
        manager.addAdToPool(ad(3.0, 60_000))
        manager.addAdToPool(ad(2.0, 60_000))
        assertTrue(manager.adPool.isFull)
        // With room for two, the lowest of the three bids, 1.0, is left out, and the rest are
        // listed highest first.
        assertEquals(listOf(3.0, 2.0), manager.adPool.map { it.bidPrice })
        assertEquals(3.0, manager.adPool.getAd().bidPrice, 0.0)
        // getAd removed the 3.0 ad from the pool as it returned it, leaving only 2.0.
        assertEquals(listOf(2.0), manager.adPool.map { it.bidPrice })
    }

    @Test
    fun anExpiredAdLeavesThePool() {
        manager.addAdToPool(ad(1.0, 1_000))
        manager.addAdToPool(ad(2.0, 5_000))
        assertFalse(manager.isPoolEmpty())
        // Idling the paused main looper advances its clock. After 1000 ms the 1.0 ad, with a 1000
        // ms life, is gone; 4000 ms more brings the total to 5000 ms, the life of the 2.0 ad.
        shadowOf(Looper.getMainLooper()).idleFor(1_000, TimeUnit.MILLISECONDS)
        assertFalse(manager.isPoolEmpty())
        assertEquals(listOf(2.0), manager.adPool.map { it.bidPrice })
        shadowOf(Looper.getMainLooper()).idleFor(4_000, TimeUnit.MILLISECONDS)
        assertTrue(manager.isPoolEmpty())
    }
}
