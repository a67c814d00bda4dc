/*
 * Robolectric test of one splash round on placement 409 with the local config. The listener
 * records each callback as a string, and the test checks readiness before the load, after the load
 * and after the show, the exact order of events, and the two Firebase events that an impression
 * logs. The placement's loads run on a TestScheduler that pump triggers.
 */
package ads

import android.app.Application
import ad.manager.AdInitManager
import ad.manager.MinovikManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.minovik.sdk.MinovikAd
import com.minovik.sdk.MinovikSdk
import com.minovik.sdk.ad.splash.SplashAd
import com.minovik.sdk.ad.splash.SplashAdListener
import com.minovik.sdk.utils.AdapterUtils
import com.minovik.sdk.utils.MinovikError
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import splash.SplashAdManager

// The SDK alone: MainApplication's lifecycle callbacks would start it and load placements of their own.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    @Before
    fun setUp() {
        AdSdkTestSupport.reset()
        AdapterUtils.creatAdapter()
        AdInitManager.loadLocalConfig()
    }

    @Test
    fun splash409LoadsIsReadyAndShowingReportsShownThenClosed() {
        val scheduler = TestScheduler()
        (MinovikManager.getInstance().getManager("409") as SplashAdManager).loadScheduler = scheduler
        MinovikSdk.onResume(AdSdkTestSupport.activity())
        val events = mutableListOf<String>()
        SplashAd.setSplashAdListener("409", object : SplashAdListener {
            override fun onSplashAdLoaded(minovikAd: MinovikAd) { events += "loaded" }
            override fun onSplashAdFailed(placementId: String, error: MinovikError) { events += "failed" }
            override fun onSplashAdShowed(minovikAd: MinovikAd) { events += "shown " + minovikAd.adUnitId }
            override fun onSplashAdShowFailed(minovikAd: MinovikAd, error: MinovikError) { events += "show failed" }
            override fun onSplashAdDismissed(minovikAd: MinovikAd) { events += "closed" }
            override fun onSplashAdClicked(minovikAd: MinovikAd) { events += "clicked" }
            // Ticks are not recorded, so the exact-list assertion doesn't depend on countdown
            // timing.
            override fun onSplashAdTick(minovikAd: MinovikAd, millisUntilFinished: Long) {}
        })
        assertFalse(SplashAd.isReady("409"))

        SplashAd.loadAd("409")
        AdSdkTestSupport.pump(scheduler)
        assertTrue(SplashAd.isReady("409"))

        SplashAd.showAd("409")
        AdSdkTestSupport.pump(scheduler)
        assertEquals(listOf("loaded", "shown admob-splash-409", "closed"), events)
        // A splash that has been shown is not ready again until a new load completes.
        assertFalse(SplashAd.isReady("409"))
        // The impression's revenue (eCPM 1.5 / 1000) reaches the analytics tracker.
        val revenue = FirebaseAnalytics.getInstance(AdSdkTestSupport.activity()).loggedEvents
            .last { it.name == "Ad_Impression_Revenue" }.params
        // The 1e-9 tolerance allows for floating-point rounding in that division.
        assertEquals(0.0015, revenue.getDouble("revenue"), 1e-9)
        assertEquals("Splash", revenue.getString("adFormat"))
        // So does the round's waterfall depth: the AdMob unit at priority 2 filled it.
        val depth = FirebaseAnalytics.getInstance(AdSdkTestSupport.activity()).loggedEvents
            .last { it.name == "waterfall_depth" }.params
        assertEquals("409", depth.getString("adid"))
        assertEquals("AdMob", depth.getString("adn"))
    }
}
