/*
 * Holds a bitmap sticker's file path and its placement, as translation, scale and rotation degree,
 * with a native id, and carries all six values through a Parcel.
 */
package com.cydelor.component.videoeditor.param

import android.os.Parcel
import android.os.Parcelable

data class BitmapStickerParam(
    override var nativeId: Int = -1,
    var filePath: String? = null,
    var translateX: Float = 0f,
    var translateY: Float = 0f,
    var scale: Float = 0f,
    var degree: Float = 0f
) : IEditParam {
    override fun describeContents(): Int = 0

    /**
     * Valid only when a non-empty file path is set; the placement values are not checked, and
     * scale defaults to 0.
     */
    fun isValid(): Boolean = filePath.isNullOrEmpty().not()
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(nativeId)
        parcel.writeString(filePath)
        parcel.writeFloat(translateX)
        parcel.writeFloat(translateY)
        parcel.writeFloat(scale)
        parcel.writeFloat(degree)
    }

    companion object CREATOR : Parcelable.Creator<BitmapStickerParam> {
        /**
         * The constructor takes nativeId first, matching the order of writeToParcel, so the six
         * values come back in the positions they were written from.
         */
        override fun createFromParcel(parcel: Parcel): BitmapStickerParam {
            return BitmapStickerParam(
                parcel.readInt(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<BitmapStickerParam?> {
            return arrayOfNulls(size)
        }
    }
}
