/*
 * Checks when MainApplication.initPushRegReceiver refreshes the stored country code. syncWith
 * stores a code and a date, calls the method, then polls for the stored date to change. A changed
 * date means a sync ran.
 */
package quote.motivation.affirm

import androidx.test.core.app.ApplicationProvider
import app.core.AppSpUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** initPushRegReceiver syncs the country code (and stamps today) only when the rule says so. */
@RunWith(RobolectricTestRunner::class)
class MainApplicationCountryCodeTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * This uses the same yyyy:MM:dd form as the stored date, so dates can be compared as strings.
     */
    private val format = SimpleDateFormat("yyyy:MM:dd", Locale.US)

    private fun daysAgo(days: Int): String =
        format.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -days) }.time)

    /** Runs the rule with the stored code and date, and returns the date stored afterwards. */
    private fun syncWith(code: String, date: String): String {
        AppSpUtils.getPrefs().putString("country_code", code)
        AppSpUtils.getPrefs().putString("county_code_update_date", date)
        app.initPushRegReceiver()
        // Polls 100 times with 10 ms sleeps, about one second in all; a date that never changes is
        // returned as it was, which means no sync ran.
        repeat(100) {
            val now = AppSpUtils.getPrefs().getString("county_code_update_date", "")
            if (now != date) return now.orEmpty()
            Thread.sleep(10)
        }
        return date
    }

    @Test
    fun syncsWhenNeverSyncedUnknownOrAWeekOld() {
        val today = daysAgo(0)
        assertEquals(today, syncWith("US", ""))
        assertEquals(today, syncWith("UnKnow", daysAgo(1)))
        assertEquals(today, syncWith("US", daysAgo(7)))
        // Trace: an empty date, the code UnKnow a day old, and a date 7 days old all sync to
        // today, while a US code 3 days old keeps its date.
        assertEquals(daysAgo(3), syncWith("US", daysAgo(3)))
    }
}
