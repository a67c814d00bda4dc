/*
 * Checks the paywall against StandInStore, whose purchases the tests drive directly. An unpaid
 * continue leaves the user non-VIP and logs purchase_show, and the week plan launches
 * premium_week. A purchase from the watermark paywall grants VIP, shows the congratulations title
 * and turns the watermark off. freshStore clears the store and BillingManager's singleton and
 * marks the user as not first. Because the store and the VIP flag are shared, forgetPurchases
 * clears them after each test.
 */
package quote.motivation.affirm

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.callbacks.BillingManager
import app.core.AppSpUtils
import app.resource.StandIn
import com.android.billingclient.api.StandInStore
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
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
        // Nulls the singleton so no manager left by an earlier test is reused here.
        BillingManager.instance = null
        AppSpUtils.getPrefs().putBoolean("key_first_user", false)
    }

    /** Later tests read the same store and MMKV file: leave no purchase and no VIP behind. */
    @After
    fun forgetPurchases() {
        StandInStore.clear()
        AppSpUtils.setVip(false)
    }

    /**
     * Advances the main looper one second so posted work, such as price queries and purchase
     * callbacks, runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

    @Test
    fun unpaidContinueUnlocksNothingAndPricesLogTheShow() {
        // Clears earlier tests' events, so the purchase_show found at the end was logged by this
        // activity.
        FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).loggedEvents.clear()
        val activity = Robolectric.buildActivity(SubscribeMainActivity::class.java).setup().get()
        idle()
        activity.binding.subscribeNextLayout.performClick()
        idle()
        assertFalse(AppSpUtils.isVip(false))
        assertFalse(activity.isFinishing)
        assertEquals("$9.99 / lifetime", activity.binding.skuYearText.text.toString())
        assertTrue(StandIn.loggedEvents().any { it.name == "purchase_show" })
    }

    @Test
    fun weekPlanAsksTheStoreForTheWeekProduct() {
        val activity = Robolectric.buildActivity(SubscribeMainActivity::class.java).setup().get()
        idle()
        activity.binding.weekLayout.performClick()
        activity.binding.subscribeNextLayout.performClick()
        // opened holds the product the purchase flow was launched for; tapping the week plan and
        // then continue must launch premium_week.
        assertEquals("premium_week", StandInStore.opened)
    }

    @Test
    fun purchaseFromTheWatermarkPaywallCongratulatesAndTurnsTheWatermarkOff() {
        // Turns the watermark on first, so the false read at the end shows that the purchase
        // turned it off.
        AppSpUtils.getPrefs().putBoolean("switch_watermark_tag", true)
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubscribeMainActivity::class.java)
        val activity = Robolectric.buildActivity(SubscribeMainActivity::class.java, intent.putExtra("page_type", "watermark")).setup().get()
        idle()
        activity.binding.subscribeNextLayout.performClick()
        // Completes the purchase after continue has opened the flow; the idle that follows lets
        // the result reach the activity.
        StandInStore.buy("vip_2_lifetime")
        idle()
        assertTrue(AppSpUtils.isVip(false))
        assertEquals(activity.getString(R.string.string_congratulations), activity.binding.titleTextView.text.toString())
        assertFalse(AppSpUtils.getPrefs().getBoolean("switch_watermark_tag", true))
    }
}
