/*
 * Adds minutes through a Calendar in the default time zone, so 23:50 plus 15 gives 00:05 the next
 * day; negative values go back in time.
 */
package app.util

import java.util.Calendar
import java.util.Date

object ArrayUtils {
    /** The date the given number of minutes after date. */
    @JvmStatic
    fun addMinutes(date: Date, minutes: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MINUTE, minutes)
        return calendar.time
    }
}
