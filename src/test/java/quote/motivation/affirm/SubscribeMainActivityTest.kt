package quote.motivation.affirm

import android.app.Activity
import android.os.Looper
import app.callbacks.BillingManager
import app.core.AppSpUtils
import com.android.billingclient.api.StandInStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SubscribeMainActivityTest {

    @Before
    fun freshStore() {
        StandInStore.clear()
        BillingManager.instance = null
        AppSpUtils.getPrefs().putBoolean("key_first_user", false)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

    @Test
    fun unpaidContinueUnlocksNothing() {
        val activity = Robolectric.buildActivity(SubscribeMainActivity::class.java).setup().get()
        idle()
        activity.binding.subscribeNextLayout.performClick()
        idle()
        assertFalse(AppSpUtils.isVip(false))
        assertFalse(activity.isFinishing)
        assertEquals("$9.99 / lifetime", activity.binding.skuYearText.text.toString())
    }

    @Test
    fun lifetimePurchaseMakesVipAndCloses() {
        val activity = Robolectric.buildActivity(SubscribeMainActivity::class.java).setup().get()
        idle()
        activity.binding.subscribeNextLayout.performClick()
        StandInStore.buy("vip_2_lifetime")
        idle()
        assertTrue(AppSpUtils.isVip(false))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
