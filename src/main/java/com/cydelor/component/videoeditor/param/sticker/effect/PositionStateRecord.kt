/*
 * Pairs a PositionState with a two-slot int range whose indices the companion names START and END.
 * It overrides equality and hashing so the array is compared by content, and it parcels the
 * state's floats followed by the array.
 */
package com.cydelor.component.videoeditor.param.sticker.effect

import android.os.Parcel
import android.os.Parcelable

import java.util.Arrays

data class PositionStateRecord(
        var positionSate: PositionState = PositionState(0F, 0F, 0F, 0F),
        var range: IntArray = IntArray(2)
) : Parcelable {

    /**
     * A data class would compare arrays by reference, but contentEquals makes records whose ranges
     * are both {0, 100} equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PositionStateRecord

        if (positionSate != other.positionSate) return false
        if (!range.contentEquals(other.range)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = positionSate.hashCode()
        result = 31 * result + range.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "PositionStateRange{" +
                "positionSate=" + positionSate +
                ", range=" + Arrays.toString(range) +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        positionSate.writeToParcel(out, flags)
        out.writeIntArray(range)
    }

    companion object {

        var START = 0
        var END = 1

        @JvmField
        val CREATOR = object : Parcelable.Creator<PositionStateRecord> {
            override fun createFromParcel(parcel: Parcel): PositionStateRecord {
                // Reads the state inline through PositionState's creator before the array,
                // matching the write order.
                return PositionStateRecord(PositionState.CREATOR.createFromParcel(parcel), parcel.createIntArray()!!)
            }

            override fun newArray(size: Int): Array<PositionStateRecord?> {
                return arrayOfNulls(size)
            }
        }
    }

}
