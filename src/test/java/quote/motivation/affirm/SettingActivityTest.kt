/*
 * Checks two settings actions: for a non-VIP user, the watermark row opens the paywall with
 * page_type "watermark" and leaves the switch on, and feedback starts an intent that wraps a mail
 * SENDTO intent. freshProcess resets the ad SDK before each test so the activity starts as it
 * would in a new process.
 */
package quote.motivation.affirm

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import ads.AdSdkTestSupport
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * A fresh process: the ad SDK an earlier test started would make this start a return to the
     * foreground, which opens the launch ad first.
     */
    @Before
    fun freshProcess() {
        AdSdkTestSupport.reset()
    }

    @Test
    fun nonVipCannotTurnWatermarkOff() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(activity.binding.watermarkSwitch.isChecked)
        activity.binding.watermarkLayout.performClick()
        // Read from the application's shadow, which records every start made in the process,
        // including this activity's.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SubscribeMainActivity::class.java.name, next.component!!.className)
        assertEquals("watermark", next.getStringExtra("page_type"))
        // Still checked: the click opened the paywall instead of toggling the switch.
        assertTrue(activity.binding.watermarkSwitch.isChecked)
    }

    @Test
    fun feedbackOpensMailIntent() {
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"))
        // Registers a handler for the mail intent, so the package manager reports an app that can
        // receive it.
        shadowOf(app.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" }
        })
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.binding.feedbackTv.performClick()
        var started: Intent? = null
        // Polls up to 200 rounds. Each round advances the looper 50 ms and sleeps 10 ms, and the
        // loop stops at the first recorded start.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            started = shadowOf(app).nextStartedActivity
            if (started != null) break
            Thread.sleep(10)
        }
        // The started intent carries the mail intent under EXTRA_INTENT, and the assertions check
        // that inner intent.
        val chosen = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, chosen.action)
        assertEquals("mailto:support@app.example", chosen.dataString)
    }
}
