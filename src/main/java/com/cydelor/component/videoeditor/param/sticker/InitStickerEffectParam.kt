/*
 * Parcels the settings used to initialise a sticker effect: nativeId, success, defaultPath and
 * isEncrypt, in that order. The booleans travel as 1 or 0 ints, and the path travels as a nullable
 * string. createFromParcel must read the fields in exactly the order writeToParcel writes them.
 */
package com.cydelor.component.videoeditor.param.sticker

import android.os.Parcel
import android.os.Parcelable

data class InitStickerEffectParam(
    override var nativeId: Int = -1,
    override var success: Boolean = false,
    var defaultPath: String? = "",
    var isEncrypt: Boolean = false,
) : IStickerEditParam {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nativeId)
        dest.writeInt(if (success) 1 else 0)
        // writeString accepts null, so a null defaultPath is read back as null rather than
        // replaced by the default value.
        dest.writeString(defaultPath)
        dest.writeInt(if (isEncrypt) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InitStickerEffectParam> {
        override fun createFromParcel(parcel: Parcel): InitStickerEffectParam {
            val nativeId = parcel.readInt()
            val success = parcel.readInt() != 0
            val defaultPath = parcel.readString()
            val isEncrypt = parcel.readInt() != 0
            return InitStickerEffectParam(
                nativeId, success, defaultPath, isEncrypt
            )
        }

        override fun newArray(size: Int): Array<InitStickerEffectParam?> {
            return arrayOfNulls(size)
        }
    }
}
