/*
 * Parcels a full-screen flag together with the id and success fields, as three ints in the order
 * nativeId, success, isFullScreen. Unlike the other sticker params, this is a plain class, so it
 * gets no generated equals, copy or toString.
 */
package com.cydelor.component.videoeditor.param.sticker

import android.os.Parcel
import android.os.Parcelable

class FboParam(
    override var nativeId: Int = -1,
    override var success: Boolean = false,
    var isFullScreen: Boolean = false
) : IStickerEditParam {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nativeId)
        dest.writeInt(if (success) 1 else 0)
        dest.writeInt(if (isFullScreen) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FboParam> {

        override fun createFromParcel(parcel: Parcel): FboParam {
            val nativeId = parcel.readInt()
            val success = parcel.readInt() != 0
            // A nonzero int reads as true, matching the 1 or 0 that writeToParcel writes.
            val isFullScreen = parcel.readInt() != 0
            return FboParam(
                nativeId, success, isFullScreen
            )
        }

        override fun newArray(size: Int): Array<FboParam?> {
            return arrayOfNulls(size)
        }
    }
}
