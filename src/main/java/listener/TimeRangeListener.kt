/*
 * One callback for each end of the range, each given the slot that end now sits on.
 */
package listener

import app.media.TimeSlot

/** Told of the reminder slots the range slider of ReminderTimeAdjustView moves to. */
interface TimeRangeListener {
    fun onStartTimeChanged(slot: TimeSlot)

    fun onEndTimeChanged(slot: TimeSlot)
}
