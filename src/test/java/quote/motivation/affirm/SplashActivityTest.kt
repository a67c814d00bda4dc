package quote.motivation.affirm

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.AppSpUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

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
