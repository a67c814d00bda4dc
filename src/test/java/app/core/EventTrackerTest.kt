package app.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics3.FirebaseStatTracker
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.AsyncEvents
import tracking.Manager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val firebase = FirebaseAnalytics.getInstance(app)

    @Before
    fun trackingOff() {
        EventTracker.enabled = false
        EventTracker.pendingEvents.clear()
        EventTracker.pendingEventParams.clear()
        firebase.loggedEvents.clear()
    }

    /** The tracking part of MainApplication.onCreate, line for line. */
    private fun startTracking() {
        EventTracker.appContext = app
        Manager.instance.apply {
            tracker = FirebaseStatTracker()
            tracker!!.initialize(app)
        }
        EventTracker.enabled = true
        if (EventTracker.enabled) {
            for (event in EventTracker.pendingEvents) {
                EventTracker.logEvent(event)
            }
            for ((name, params) in EventTracker.pendingEventParams) {
                EventTracker.logEventParams(name, params)
            }
            EventTracker.pendingEvents.clear()
            EventTracker.pendingEventParams.clear()
        }
    }

    /** What Firebase was given once the event thread has run everything posted so far. */
    private fun loggedEvents(): List<Pair<String, Map<String, String?>>> {
        val done = CountDownLatch(1)
        AsyncEvents.executor!!.execute { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return firebase.loggedEvents.map { e -> e.name to e.params.keySet().associateWith { e.params.getString(it) } }
    }

    @Test
    fun eventsLoggedBeforeTrackingIsEnabledReachTheTrackerOnceAfter() {
        EventTracker.logEvent("welcome_1_show")
        EventTracker.logEventParam("setting_click", "button", "pro")
        EventTracker.logEventParam("setting_click", "button", "widget")
        assertEquals(emptyList<Any>(), loggedEvents())

        startTracking()

        assertEquals(
            listOf("welcome_1_show" to emptyMap(), "setting_click" to mapOf("button" to "widget")),
            loggedEvents(),
        )
    }

    @Test
    fun nullValuesFromAJavaCallersMapAreDroppedAndTheEventStillSent() {
        startTracking()
        val options = hashMapOf<String, String?>("rate_option_1" to "true", "feedback_edit_tv" to null)
        @Suppress("UNCHECKED_CAST")
        EventTracker.logEventParams("evaluate_dialog_submit_click", options as Map<String, String>)

        assertEquals(listOf("evaluate_dialog_submit_click" to mapOf("rate_option_1" to "true")), loggedEvents())
    }
}
