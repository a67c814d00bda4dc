/*
 * Parcels a width and a height, both defaulting to 0, as two ints in that order.
 */
package com.cydelor.component.videoeditor.param.sticker

import android.os.Parcel
import android.os.Parcelable

/**
 * The size of the sticker result, carried inside VideoEditParam's parcel.
 */
class ResultSizeParam(
    var width: Int = 0,
    var height: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<ResultSizeParam> {
        override fun createFromParcel(parcel: Parcel): ResultSizeParam {
            // Arguments are evaluated left to right, so the first readInt fills width, matching
            // the write order; swapping either side would swap the dimensions.
            return ResultSizeParam(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ResultSizeParam?> {
            return arrayOfNulls(size)
        }
    }
}
