/*
 * Parcels a record length limit together with nativeId and success, as three ints in that order.
 * createFromParcel reads them back in the same sequence, so reordering the fields on one side
 * breaks the other.
 */
package com.cydelor.component.videoeditor.param.sticker

import android.os.Parcel
import android.os.Parcelable

data class RecordLimitLengthParam(
    override var nativeId: Int = -1,
    override var success: Boolean = false,
    var recordLimitLength: Int = 0
) : IStickerEditParam {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nativeId)
        dest.writeInt(if (success) 1 else 0)
        dest.writeInt(recordLimitLength)
    }

    companion object CREATOR : Parcelable.Creator<RecordLimitLengthParam> {
        override fun createFromParcel(parcel: Parcel): RecordLimitLengthParam {
            val nativeId = parcel.readInt()
            val success = parcel.readInt() != 0
            // The limit is passed through unchecked, so zero or negative values reach the
            // constructor as they are.
            val recordLimitLength = parcel.readInt()
            return RecordLimitLengthParam(
                nativeId, success, recordLimitLength
            )
        }

        override fun newArray(size: Int): Array<RecordLimitLengthParam?> {
            return arrayOfNulls(size)
        }
    }
}
