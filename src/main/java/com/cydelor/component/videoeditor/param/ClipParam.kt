/*
 * Holds a clip's start and end time, its native id and a suit-effect sync flag, and carries them
 * through a Parcel.
 */
package com.cydelor.component.videoeditor.param

import android.os.Parcel
import android.os.Parcelable

data class ClipParam(var startTime: Long = 0, var endTime: Long = 0, override var nativeId: Int = -1, var syncClipSuitEffect: Boolean = false) : IEditParam {

    /**
     * Derived on each read and not clamped: start 1000, end 400 gives -600.
     */
    val duration: Long
        get() = endTime - startTime

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeInt(nativeId)
        // The flag is stored as an int, 1 or 0, and read back as true for any non-zero value.
        parcel.writeInt(if (syncClipSuitEffect) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ClipParam> {
        override fun createFromParcel(parcel: Parcel): ClipParam {
            return ClipParam(parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ClipParam?> {
            return arrayOfNulls(size)
        }
    }
}
