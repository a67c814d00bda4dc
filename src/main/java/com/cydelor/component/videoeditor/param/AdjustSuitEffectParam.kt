/*
 * Holds a new start and end time plus a sub-type as a FilterParam, and carries these three values
 * through a Parcel.
 */
package com.cydelor.component.videoeditor.param

import android.os.Parcel
import android.os.Parcelable

data class AdjustSuitEffectParam(var newStartTime: Long = 0, var newEndTime: Long = 0, override var subType: Int = 1081) : FilterParam() {

    /**
     * Only these three fields are compared, so anything inherited from FilterParam does not affect
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdjustSuitEffectParam) return false

        if (newStartTime != other.newStartTime) return false
        if (newEndTime != other.newEndTime) return false
        if (subType != other.subType) return false

        return true
    }

    /**
     * Combines the same three fields as equals with the usual 31 multiplier, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = newStartTime.hashCode()
        result = 31 * result + newEndTime.hashCode()
        result = 31 * result + subType
        return result
    }

    /**
     * Nothing beyond these three values is written, so createFromParcel rebuilds only them,
     * reading in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(newStartTime)
        parcel.writeLong(newEndTime)
        parcel.writeInt(subType)
    }

    companion object CREATOR : Parcelable.Creator<AdjustSuitEffectParam> {
        override fun createFromParcel(parcel: Parcel): AdjustSuitEffectParam {
            return AdjustSuitEffectParam(parcel.readLong(), parcel.readLong(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<AdjustSuitEffectParam?> {
            return arrayOfNulls(size)
        }
    }
}
