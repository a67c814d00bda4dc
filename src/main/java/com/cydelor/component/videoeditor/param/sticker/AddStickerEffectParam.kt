/*
 * Carries the request and result of adding a sticker: a resource path and pixel size plus the
 * native id and success flag. It flattens these into a Parcel so the value can pass between
 * Android components.
 */
package com.cydelor.component.videoeditor.param.sticker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AddStickerEffectParam(
    override var nativeId : Int = -1,
    override var success :Boolean = false,
    var resPath :String= "",
    var width :Int=0,
    var height : Int =  0
) :IStickerEditParam {
    companion object CREATOR : Parcelable.Creator<AddStickerEffectParam> {
        override fun createFromParcel(parcel: Parcel): AddStickerEffectParam {
            // Fields are read back in exactly the order writeToParcel writes them. The non-null
            // assertion on the string throws if the parcel holds null there.
            return AddStickerEffectParam(parcel.readInt(), parcel.readInt() != 0, parcel.readString()!!,parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<AddStickerEffectParam?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(nativeId)
        out.writeInt(if (success) 1 else 0)
        out.writeString(resPath)
        out.writeInt(width)
        out.writeInt(height)
    }
}
