/*
 * Parcels each Date as its epoch milliseconds, start then end, and rebuilds both in the same
 * order.
 */
package app.theme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * One reminder slot of a day, from start to end.
 */
data class DateRange(@SerializedName("start")
                     val start: Date,
                     @SerializedName("end")
                     val end: Date) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(start.time)
        dest.writeLong(end.time)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DateRange> = object : Parcelable.Creator<DateRange> {
            // Kotlin evaluates arguments left to right, so the first readLong goes to start,
            // matching the write order.
            override fun createFromParcel(source: Parcel): DateRange = DateRange(Date(source.readLong()), Date(source.readLong()))

            override fun newArray(size: Int): Array<DateRange?> = arrayOfNulls(size)
        }
    }
}
