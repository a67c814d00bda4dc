/*
 * Describes deleting a sticker effect at a position, with the native id and success flag, and
 * serializes it through a Parcel.
 */
package com.cydelor.component.videoeditor.param.sticker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DeleteStickerEffectParam(
    override var nativeId : Int = -1,
    override var success :Boolean = false,
    var position :Long = 0
) :IStickerEditParam {

    companion object CREATOR : Parcelable.Creator<DeleteStickerEffectParam> {
        override fun createFromParcel(parcel: Parcel): DeleteStickerEffectParam {
            // The position is read with readLong to match writeLong, because an int read would
            // misalign the stream.
            return DeleteStickerEffectParam(parcel.readInt(), parcel.readInt() != 0, parcel.readLong())
        }

        override fun newArray(size: Int): Array<DeleteStickerEffectParam?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(nativeId)
        out.writeInt(if (success) 1 else 0)
        out.writeLong(position)
    }

}
