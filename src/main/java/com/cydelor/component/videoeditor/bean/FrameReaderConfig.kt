/*
 * Holds frame-sampling settings that travel through a Parcel: a file path, a sample count, and
 * start and end bounds as Longs. Fields are written and read in the same order, path, count,
 * start, end, so changing only one side misreads the rest.
 */
package com.cydelor.component.videoeditor.bean

import android.os.Parcel
import android.os.Parcelable

data class FrameReaderConfig(
    var path: String = "",
    var sampleNumber: Int = 0,
    var sampleStart: Long = 0,
    var sampleEnd: Long = 0
) : IEditorConfig {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(path)
            writeInt(sampleNumber)
            writeLong(sampleStart)
            writeLong(sampleEnd)
        }
    }

    companion object CREATOR : Parcelable.Creator<FrameReaderConfig> {
        override fun createFromParcel(parcel: Parcel): FrameReaderConfig {
            // Defaults apply only to direct construction, because reading from a parcel supplies
            // every field.
            return FrameReaderConfig(
                path = parcel.readString()!!,
                sampleNumber = parcel.readInt(),
                sampleStart = parcel.readLong(),
                sampleEnd = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<FrameReaderConfig?> {
            return arrayOfNulls(size)
        }
    }
}
