/*
 * Robolectric tests of PushNotifierWork. Each test stores one Love quote in the database and a
 * schedule in prefs whose one-minute slot starts now, then runs the worker and counts the
 * notifications it posts. A slot posts once and not again; a last-post key holding the same
 * weekday and minute still allows a post; a day not chosen posts nothing. The app's database
 * singleton is cleared before and after each test, and database calls and worker runs happen on a
 * separate thread. Setup waits out the last seconds of a minute so the slot and the run share the
 * same HH:mm.
 */
package quote.motivation.affirm.work

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import app.core.AppSpUtils
import app.media.TimeSlot
import app.media.Weekday
import app.theme.DateRange
import app.theme.ScheduleItem
import app.theme.TextItem
import home.content.CtItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quote.motivation.affirm.data.database.AppDatabase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class PushNotifierWorkTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so every read lists the notifications posted up to that moment.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun storeAQuote() {
        // Cleared before the test as well, so an instance left over by another test class is not
        // reused.
        forgetDatabase()
        AppSpUtils.selectedCategory = "Love"
        val quote = CtItem("Love", "Night", "Night", TextItem("1", "Be <bold>brave</bold> today"), 0, "Courage", 1)
        // Room rejects database access on the main thread unless that is allowed, so the insert
        // runs on another thread.
        offMain { AppDatabase.getInstance(context).quotationDao().insertAll(listOf(quote)) }
        // Keep the run inside the minute the reminder is set for.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 55) Thread.sleep(500)
    }

    /** The database is a process-wide instance; each test opens its own. */
    @After
    fun forgetDatabase() {
        // INSTANCE is a static field, so null serves as the receiver and null is the value
        // written.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Runs the block on a new single thread and waits for it; a thrown failure comes back wrapped
     * in an ExecutionException.
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun remindTodayAt(now: Date, days: List<String>) {
        // A slot from now to 60 000 ms later, so a run made right away falls inside it.
        val slot = DateRange(now, Date(now.time + 60_000))
        AppSpUtils.getPrefs().putObject("key_set_time_info",
            ScheduleItem(TimeSlot.AM_9_0, TimeSlot.PM_9_0, 1, days.toMutableList(), mutableListOf(slot)))
    }

    private fun runWorker(): ListenableWorker.Result = offMain {
        // doWork is called directly, so the run finishes before this returns.
        TestWorkerBuilder<PushNotifierWork>(context, Executors.newSingleThreadExecutor()).build().doWork()
    }

    /**
     * Calendar numbers the days 1 for Sunday through 7 for Saturday, so subtracting one indexes
     * Weekday.values(), which must therefore be declared starting with Sunday.
     */
    private fun today() = Weekday.values()[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1].resName

    @Test
    fun aReminderSlotPostsTheQuoteOnceAndNotAgainForTheSameSlot() {
        remindTodayAt(Date(), listOf(today()))

        runWorker()
        // The second run must see the slot as already posted and post nothing.
        runWorker()

        assertEquals(1, notifications.size)
        val posted = notifications[0]
        assertEquals("521001256323", posted.channelId)
        // The <bold> tags are removed from the notification text.
        assertEquals("Be brave today", posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        // savedIntent is the Intent wrapped by the content PendingIntent, which lets the test read
        // its extras.
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals("notification", opened.getStringExtra("notify_form_page"))
        assertEquals(1, opened.getParcelableExtra<CtItem>("notify_data_item")!!.cId)
    }

    @Test
    fun theSameWeekdaySlotPostsAgainAWeekLater() {
        val now = Date()
        remindTodayAt(now, listOf(today()))
        // The key a run at this weekday and minute left a week ago.
        val weekday = Weekday.values()[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]
        // The key is the weekday's toString, an underscore, then HH:mm; a run at 21:07, for
        // example, gives a key ending in _21:07.
        AppSpUtils.getPrefs().putString("key_save_notify_date", weekday.toString() + "_" + SimpleDateFormat("HH:mm").format(now))

        runWorker()

        // Read before the reset below, so the reset still happens when the assertion fails.
        val posted = notifications.size
        // The stored key outlives the case, and the other cases run in this same minute.
        AppSpUtils.getPrefs().putString("key_save_notify_date", "")
        assertEquals(1, posted)
    }

    @Test
    fun aDayNotChosenPostsNothing() {
        // Every weekday except today, so the schedule is not empty but leaves out the current day.
        remindTodayAt(Date(), Weekday.values().map { it.resName }.filter { it != today() })

        // A day not chosen still counts as success, not as a failure or a retry.
        assertEquals(ListenableWorker.Result.success(), runWorker())

        assertEquals(0, notifications.size)
    }
}
