/*
 * A FilterParam that carries a replacement path and overrides subType with a default of 1081.
 * Equality, hashCode and toString look only at newPath and subType. Those two fields are also the
 * only ones written to the parcel, and they are read back in the order they were written.
 */
package com.cydelor.component.videoeditor.param

import android.os.Parcel
import android.os.Parcelable

data class ReplaceSuitEffectParam(
    var newPath: String = "",
    override var subType: Int = 1081
) : FilterParam() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because this uses an is-check, an instance of a subclass can compare equal to this
        // class.
        if (other !is ReplaceSuitEffectParam) return false

        if (newPath != other.newPath) return false
        if (subType != other.subType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = newPath.hashCode()
        // The hash is 31 * newPath.hashCode() + subType, built from the same fields that equals
        // compares.
        result = 31 * result + subType
        return result
    }

    override fun toString(): String {
        return "ReplaceSuitEffectParam(newPath=$newPath, subType=$subType)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(newPath)
        parcel.writeInt(subType)
    }

    companion object CREATOR : Parcelable.Creator<ReplaceSuitEffectParam> {
        override fun createFromParcel(parcel: Parcel): ReplaceSuitEffectParam {
            return ReplaceSuitEffectParam(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ReplaceSuitEffectParam?> {
            return arrayOfNulls(size)
        }
    }
}
