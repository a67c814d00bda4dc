/*
 * Robolectric tests that events logged through the app reach Firebase: one from a tap in
 * SettingActivity, and one from EventTracker.logEventParams with a map that holds a null value.
 * loggedEvents turns each event that StandIn recorded into its name paired with its parameters
 * read as strings.
 */
package app.core

import android.app.Application
import ads.AdSdkTestSupport
import androidx.test.core.app.ApplicationProvider
import app.resource.StandIn
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import quote.motivation.affirm.SettingActivity

/** Tracking as MainApplication starts it: events reach Firebase through its tracker. */
@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val firebase = FirebaseAnalytics.getInstance(app)

    @Before
    fun freshProcess() {
        AdSdkTestSupport.reset()
        firebase.loggedEvents.clear()
    }

    /** What Firebase was given once the event thread has run everything posted so far. */
    private fun loggedEvents(): List<Pair<String, Map<String, String?>>> {
        // Every value is read with Bundle.getString, so a parameter stored as another type reads
        // as null.
        return StandIn.loggedEvents().map { e -> e.name to e.params.keySet().associateWith { e.params.getString(it) } }
    }

    @Test
    fun aSettingsTapReachesTheTrackerTheAppStarted() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.binding.proTv.performClick()

        // contains rather than equality, so other events logged while the activity starts don't
        // fail the test.
        assertTrue(loggedEvents().contains("setting_click" to mapOf("button" to "pro")))
    }

    @Test
    fun nullValuesFromAJavaCallersMapAreDroppedAndTheEventStillSent() {
        val options = hashMapOf<String, String?>("rate_option_1" to "true", "feedback_edit_tv" to null)
        @Suppress("UNCHECKED_CAST")
        EventTracker.logEventParams("evaluate_dialog_submit_click", options as Map<String, String>)

        // Equality with a one-element list shows that the null-valued key was dropped and that
        // nothing else was logged.
        assertEquals(listOf("evaluate_dialog_submit_click" to mapOf("rate_option_1" to "true")), loggedEvents())
    }
}
