/*
 * Holds a constant and a percentage for one constraint side, defaulting to 0 and 1, and parcels
 * them as two floats.
 */
package com.calnonex.component.base.component

import android.os.Parcel
import android.os.Parcelable

import com.calnonex.component.base.component.static_edit.IStaticConstraintDetail

/**
 * As a data class, two details with equal constant and percentage compare equal and hash alike.
 */
data class StaticConstraintDetail(
    private var constant: Float = 0f,
    private var percentage: Float = 1f
) : IStaticConstraintDetail, Parcelable {

    override fun getConstant(): Float {
        return constant
    }

    override fun getPercentage(): Float {
        return percentage
    }

    override fun setConstant(c: Float) {
        constant = c
    }

    override fun setPercentage(p: Float) {
        percentage = p
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(constant)
        parcel.writeFloat(percentage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StaticConstraintDetail> {
        override fun createFromParcel(parcel: Parcel): StaticConstraintDetail {
            // Arguments are evaluated left to right, so the first float read becomes constant and
            // the second becomes percentage, mirroring writeToParcel.
            return StaticConstraintDetail(parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<StaticConstraintDetail?> {
            return arrayOfNulls(size)
        }
    }
}
