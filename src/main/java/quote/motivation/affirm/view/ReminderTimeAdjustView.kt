/*
 * Lets the user pick a reminder window and a daily reminder count. On construction it loads the
 * saved ScheduleItem through AppSpUtils, inflates and binds the layout, and places the range
 * slider thumbs from the saved start and end slots. It then hands the slider and the two count
 * buttons to listener objects that receive this view. The default timeListener writes each new
 * slot into timeConfig. Reading saveTimeConfig then cuts the current window into equal intervals,
 * stores them in the same object and returns it.
 */
package quote.motivation.affirm.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.actions.ViewClickDispatcher
import app.binding.ReminderTimeAdjustBinding
import app.core.AppSpUtils
import app.guide.RangeChangeListener
import app.history.MultiClickListener
import app.media.TimeSlot
import app.theme.DateRange
import app.theme.ScheduleItem
import app.util.ArrayUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import listener.TimeRangeListener
import quote.motivation.affirm.R

class ReminderTimeAdjustView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr, 0) {

    val binding: ReminderTimeAdjustBinding
    /**
     * All TimeSlot values in declaration order; thumb positions and saved slots are matched to
     * each other by their index in this list.
     */
    val elements = ArrayList<TimeSlot>()
    var timeConfig: ScheduleItem? = null
    /**
     * Replaced in init by the saved count; at that point the minus button is disabled at 1 and the
     * plus button at 30.
     */
    var mMessageNum = 10
    /** Told of each slot the range slider moves to; by default it writes it into timeConfig. */
    var timeListener: TimeRangeListener? = object : TimeRangeListener {
        override fun onStartTimeChanged(slot: TimeSlot) {
            timeConfig?.startTime = slot
        }

        override fun onEndTimeChanged(slot: TimeSlot) {
            timeConfig?.endTime = slot
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        timeConfig = AppSpUtils.getTimeInfo()
        val view = LayoutInflater.from(context).inflate(R.layout.adjust_time_contain_view, this, false)
        addView(view)
        binding = ReminderTimeAdjustBinding.bind(view)
        elements.addAll(TimeSlot.values())
        binding.apply {
            countMarkTv.typeface = AppSpUtils.getBoldTypeface()
            countDetailTv.typeface = AppSpUtils.getDefaultTypeface()

            startAtTv.typeface = AppSpUtils.getDefaultTypeface()
            endAtTv.typeface = AppSpUtils.getDefaultTypeface()

            startAtValueTv.typeface = AppSpUtils.getBoldTypeface()
            endAtValueTv.typeface = AppSpUtils.getBoldTypeface()
            // Step width between neighbouring slots, with 423 spread over size - 1 gaps; with 8
            // slots, for example, w is about 60.43.
            val w = 423 * 1.0f / (elements.size -1)

            val startTime = timeConfig?.startTime
            val endTime = timeConfig?.endTime
            // indexOf gives -1 for a null or unknown slot, and then both value labels keep their
            // layout text.
            var start = elements.indexOf(startTime)
            val end = elements.indexOf(endTime)
            if(start > -1 && end > -1) {
                startAtValueTv.text = elements[start].resName
                endAtValueTv.text = elements[end].resName
            }
            val range = end - start
            var isNext = range > 1
            // This is true only when start is the last slot, and the decrement then moves the left
            // thumb back one step.
            val limit = start < elements.size && start == elements.size -1
            if(limit) {start--}
            var leftPosition = start * w
            // With end more than one slot after start, the right thumb sits at end's step plus 67;
            // for start 2, end 5 and w 60, that gives left 120 and right 367. Otherwise it sits 67
            // past the left thumb.
            if(isNext) {
                adjustTimeSeekbar.leftValue  = leftPosition
                adjustTimeSeekbar.rightValue = end* w + 67
            }else {
                leftPosition = start * w
                adjustTimeSeekbar.leftValue = leftPosition
                adjustTimeSeekbar.rightValue = leftPosition + 67
            }
            // The slider listener gets the same step width, the offset 67 and the last index used
            // above.
            adjustTimeSeekbar.setOnRangeListener(RangeChangeListener(490,67,w, this@ReminderTimeAdjustView, (elements.size - 1)))
            mMessageNum = timeConfig?.number!!
            countMarkTv.text = mMessageNum.toString() + "X"
            removeCountIv.isEnabled = mMessageNum > 1
            removeCountIv.setOnClickListener(MultiClickListener(this@ReminderTimeAdjustView, 2))
            addCountIv.isEnabled  = mMessageNum < 30
            addCountIv.setOnClickListener(ViewClickDispatcher(this@ReminderTimeAdjustView , 5))
        }
    }

    /**
     * Splits the window into timeConfig.number intervals, or into one interval when number is
     * null. It returns the same timeConfig object, unchanged when either slot is null.
     */
    val saveTimeConfig: ScheduleItem? get() {
            val start:TimeSlot? = timeConfig?.startTime
            val end:TimeSlot? = timeConfig?.endTime
            if(start!=null && end!=null) {
                // The weight difference counts as hours, and any fractional part adds 30 minutes:
                // weights 8 to 10.5 with number 5 give (120 + 30) / 5 = 30 minutes.
                val content = (end.weight - start.weight)
                val hour = content.toInt()
                var timeSplit =  hour * 60  / (timeConfig?.number?: 1)
                if(content > hour) {
                    timeSplit =  (hour * 60 + 30) / (timeConfig?.number?: 1)
                }
                Log.e("TimeSplit", "time---" + content + "---" + hour + "===" +timeSplit)
                // Both slot times parse as HH:mm on the same base day, so their millisecond values
                // compare within a single day.
                val dateFormat = SimpleDateFormat("HH:mm")
                var fromDate: Date = dateFormat.parse(start.dateFormatName)
                val toDate: Date = dateFormat.parse(end.dateFormatName)
                var dateSplitList: ArrayList<DateRange>? = null
                if (toDate.time > fromDate.time) {
                    dateSplitList = ArrayList(256)
                    ArrayUtils.addMinutes(fromDate, timeSplit)
                    var realNextDate: Date
                    // Each range ends timeSplit minutes after its start, clipped to toDate. The
                    // loop stops once the next start or a clipped end reaches toDate, so 08:00 to
                    // 10:30 with 30 minutes gives five ranges, the last 10:00 to 10:30.
                    do {
                        realNextDate = ArrayUtils.addMinutes(fromDate, timeSplit)
                        if(realNextDate.time >= toDate.time) {
                            realNextDate = toDate
                        }
                        dateSplitList.add(DateRange(fromDate, realNextDate))
                        fromDate = ArrayUtils.addMinutes(fromDate, timeSplit)
                    } while (fromDate.time < toDate.time && realNextDate.time < toDate.time)
                }
                // 结束时间不晚于开始时间时没有分段结果
                if(dateSplitList != null && dateSplitList.isNotEmpty()) {
                    val size = dateSplitList.size
                    for(i in 0 until size) {
                        Log.e("TimeSplit", "now----" + dateFormat.format(dateSplitList[i].start) + " --->  " + dateFormat.format(dateSplitList[i].end) )
                    }
                    // The list is replaced only when it is non-empty; otherwise the earlier
                    // dateSplitList stays in timeConfig.
                    timeConfig?.dateSplitList = dateSplitList
                }
            }

            return timeConfig
    }


}
