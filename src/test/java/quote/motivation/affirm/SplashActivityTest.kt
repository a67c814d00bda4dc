/*
 * Checks where the splash screen goes next. A first user goes to the paywall, and a returning user
 * sees the 409 launch ad over the home and again after coming back from the background. A VIP
 * reaches the home with the ad SDK never started. freshStart binds MMKV to this test's
 * application, resets the ad SDK and MediationUtil's static context, and starts an ad config
 * server whose host goes in a system property. stopServer undoes all of this and clears VIP.
 * nextScreen and launchAd drive the looper and play out the intents the splash started.
 */
package quote.motivation.affirm

import ad.manager.AdInitManager
import adserver.AdConfigServer
import ads.AdSdkTestSupport
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AppSpUtils
import app.resource.StandIn
import com.google.firebase.analytics.FirebaseAnalytics
import com.minovik.sdk.MinovikSdk
import com.minovik.sdk.ad.splash.SplashAd
import com.minovik.sdk.mediation.MediationUtil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.nio.file.Paths
import java.util.concurrent.TimeUnit

/** NATIVE graphics: Robolectric then marks windows visible, as a device does; Lottie plays only in a visible window. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var server: AdConfigServer? = null

    /**
     * MmkvManager starts MMKV once per process; bind it to this test's application, not an earlier test's.
     * The ad SDK is not started, as in a fresh process; its config comes from the stand-in server.
     */
    @Before
    fun freshStart() {
        MMKV.initialize(app)
        AdSdkTestSupport.reset()
        // Clears MediationUtil's static context by reflection so it holds no application from an
        // earlier test.
        MediationUtil::class.java.getDeclaredField("context").apply { isAccessible = true }.set(null, null)
        // Port 0 lets the server take any free port, and host() then gives the address to pass on.
        server = AdConfigServer(0, Paths.get("stubs/adserver/placements.json"))
        System.setProperty("minovik.host", server!!.host())
    }

    /** Later tests that do not bind MMKV read this test's store: leave no VIP there. */
    @After
    fun stopServer() {
        server?.close()
        System.clearProperty("minovik.host")
        AppSpUtils.setVip(false)
    }

    /** Runs the main looper (and lets background loads finish) until the splash starts a screen. */
    private fun nextScreen(): Intent {
        // Up to 100 rounds of 100 ms of looper time plus a 10 ms sleep, which is about 10 seconds
        // of simulated time. Each round returns the first start it finds.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            // repeat's lambda is inline, so this return leaves nextScreen itself, not just the
            // round.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("the splash opened no screen")
    }

    /** LaunchAdActivity, made from the intent as the system would, shows the 409 ad; its close finishes the screen. */
    private fun launchAd(intent: Intent) {
        assertEquals(LaunchAdActivity::class.java.name, intent.component!!.className)
        val launch = Robolectric.buildActivity(LaunchAdActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The ad's close ran during the idle above, so the screen must already be finishing.
        assertTrue(launch.get().isFinishing)
        // Ends the ad screen's lifecycle before the next launch ad is built.
        launch.pause().stop().destroy()
    }

    /** The names Firebase was given, once the event thread has run what was posted so far. */
    private fun logged(): List<String> {
        return StandIn.loggedEvents().map { it.name }
    }

    @Test
    fun firstUserGoesToPaywallFromSplash() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = nextScreen()
        assertEquals(SubscribeMainActivity::class.java.name, next.component!!.className)
        assertEquals("splash", next.getStringExtra("page_type"))
    }

    /** The 409 open ad loads while the splash plays; it shows over the home, and again when the app comes back. */
    @Test
    fun returningUserSeesTheLaunchAdAtTheStartAndBackFromTheBackground() {
        // Marks the user as returning, so the splash goes to the home rather than the paywall.
        AppSpUtils.getPrefs().putBoolean("key_first_user", false)
        // Drops events logged by earlier tests so the ad_show counts start from zero.
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
        // The SDK starts with the splash; the 409 ad is ready before the animation plays (it plays once visible).
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create()
        assertTrue(AdSdkTestSupport.waitFor { SplashAd.isReady("409") })
        splash.start().postCreate(null).resume().visible()
        // Started last, the ad screen comes first (Robolectric hands out the latest start first).
        val launch = nextScreen()
        val home = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // Sets up a test WorkManager before the home is built.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup()
        launchAd(launch)
        splash.pause().stop().destroy()
        assertEquals(1, logged().count { it == "ad_show" })

        // The placement reloads 3 s after the close; then the app goes to the background and back.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertTrue(AdSdkTestSupport.waitFor { SplashAd.isReady("409") })
        // pause and stop, then restart and resume, send the home to the background and back; the
        // return starts a new LaunchAdActivity, read on the next line.
        main.pause().stop()
        main.restart().resume()
        launchAd(shadowOf(app).nextStartedActivity)
        assertEquals(2, logged().count { it == "ad_show" })
    }

    @Test
    fun vipStartReachesTheHomeWithNoAd() {
        AppSpUtils.getPrefs().putBoolean("key_first_user", false)
        AppSpUtils.setVip(true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextScreen().component!!.className)
        assertNull(shadowOf(app).nextStartedActivity)
        // Neither an init in progress nor a finished one, so the SDK was never started.
        assertFalse(AdInitManager.initializing.get() || MinovikSdk.isInit())
    }
}
