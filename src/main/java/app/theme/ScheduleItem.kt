/*
 * Describes a schedule entry with start and end TimeSlots, a number, day strings and DateRange
 * spans. It is loaded by Gson and passed as a Parcelable. writeToParcel and createFromParcel must
 * handle the same fields in the same order, because a Parcel carries no field names.
 */
package app.theme

import android.os.Parcel
import android.os.Parcelable
import app.media.TimeSlot
import com.google.gson.annotations.SerializedName

data class ScheduleItem(@SerializedName("startTime")
                        var startTime: TimeSlot, @SerializedName("endTime")
                        var endTime: TimeSlot, @SerializedName("number")
                        var number: Int, @SerializedName("days")
                        var days: MutableList<String>, @SerializedName("dateSplitList")
                        var dateSplitList: MutableList<DateRange>): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            // Enum values travel as their names. On read, valueOf throws if a name matches no
            // TimeSlot constant.
            it.writeString(startTime.name)
            it.writeString(endTime.name)
            it.writeInt(number)
            it.writeStringList(days)
            // The count goes before the entries so the creator knows how many DateRange records to
            // read back. An empty list writes only 0.
            it.writeInt(dateSplitList.size)
            for (i in dateSplitList) {
                i.writeToParcel(it, flags)
            }

        }
    }

    override fun toString(): String {
        return "ICTime(startTime=$startTime, endTime=$endTime, number=$number, days=$days, dateSplitList=$dateSplitList)"
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScheduleItem> =ScheduleItemCreator()
    }
    class ScheduleItemCreator: Parcelable.Creator<ScheduleItem> {
        override fun createFromParcel(source: Parcel): ScheduleItem {
            var startTime = TimeSlot.valueOf(source.readString()!!)
            var endTime = TimeSlot.valueOf(source.readString()!!)
            var number = source.readInt()
            var days = source.createStringArrayList() as MutableList<String>
            var lenght = source.readInt()
            var dateSplitList = mutableListOf<DateRange>()
            for (i in 0 until lenght) {
                // Each DateRange must read exactly what its own writeToParcel wrote, or every
                // later read falls out of step.
                dateSplitList.add(DateRange.CREATOR.createFromParcel(source))
            }
            return ScheduleItem(startTime,endTime,number,days,dateSplitList)
        }

        override fun newArray(size: Int): Array<ScheduleItem?> {
            return kotlin.arrayOfNulls(size)
        }

    }
}
