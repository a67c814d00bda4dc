package quote.motivation.affirm

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.AppSpUtils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit

/** NATIVE graphics: Robolectric then marks windows visible, as a device does; Lottie plays only in a visible window. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** MmkvManager starts MMKV once per process; bind it to this test's application, not an earlier test's. */
    @Before
    fun freshStorage() {
        MMKV.initialize(app)
    }

    /** Runs the main looper (and lets background loads finish) until the splash starts a screen. */
    private fun nextScreen(): android.content.Intent {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("the splash opened no screen")
    }

    @Test
    fun returningUserGoesToMain() {
        AppSpUtils.getPrefs().putBoolean("key_first_user", false)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun firstUserGoesToPaywallFromSplash() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = nextScreen()
        assertEquals(SubscribeMainActivity::class.java.name, next.component!!.className)
        assertEquals("splash", next.getStringExtra("page_type"))
    }
}
