/*
 * Holds one image adjustment, its type and strength, and the native id, and can be written to and
 * rebuilt from a Parcel; AdjustType supplies the range that mapValue rescales from.
 */
package com.cydelor.component.videoeditor.param

import android.os.Parcel
import android.os.Parcelable

data class AdjustParam(var type: AdjustType = AdjustType.BRIGHTNESS, var strength: Int = 0, override var nativeId: Int = -1) : IEditParam {

    /**
     * Integer division runs first, so the factor is whole: for BRIGHTNESS (-50..50) it is 100 /
     * 100 = 1, and strength 20 gives 1 * (20 + 50) = 70; for VIGNETTE (0..100) strength 30 gives
     * 30.
     */
    fun mapValue(): Int {
        return (100 / (type.maxValue - type.minValue)) * (strength + (-type.minValue))
    }

    // Two adjust params are equal when they adjust the same type, regardless of strength or native id
    override fun equals(other: Any?): Boolean {
        if (other !is AdjustParam) return false
        return type == other.type
    }

    /**
     * Hashes only the type, to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(strength)
        parcel.writeInt(nativeId)
    }

    companion object CREATOR : Parcelable.Creator<AdjustParam> {
        override fun createFromParcel(parcel: Parcel): AdjustParam {
            // Reads in the order writeToParcel wrote, and valueOf throws if the stored name
            // matches no AdjustType constant.
            return AdjustParam(AdjustType.valueOf(parcel.readString()!!), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<AdjustParam?> {
            return arrayOfNulls(size)
        }
    }
}
