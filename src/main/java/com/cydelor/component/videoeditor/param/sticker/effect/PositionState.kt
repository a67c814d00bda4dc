/*
 * Records a position, scale and rotation as four floats. It compares them against new values to
 * detect a change and parcels them in x, y, scale, degree order.
 */
package com.cydelor.component.videoeditor.param.sticker.effect

import android.os.Parcel
import android.os.Parcelable

data class PositionState(
    var x: Float = 0f,
    var y: Float = 0f,
    var scale: Float = 0f,
    var degree: Float = 0f
) : Parcelable {

    /**
     * Uses exact float inequality, so any difference counts as a move: x of 1.0 against 1.0001
     * returns true. A NaN field never equals itself, so a state holding NaN always reports a move.
     */
    fun isMove(x: Float, y: Float, scale: Float, degree: Float): Boolean {
        return this.x != x || this.y != y || this.scale != scale || this.degree != degree
    }

    override fun toString(): String {
        return "PositionSate{" +
                "x=" + x +
                ", y=" + y +
                ", scale=" + scale +
                ", degree=" + degree +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(x)
        out.writeFloat(y)
        out.writeFloat(scale)
        out.writeFloat(degree)
    }

    companion object CREATOR : Parcelable.Creator<PositionState> {
        override fun createFromParcel(parcel: Parcel): PositionState {
            return PositionState(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<PositionState?> {
            return arrayOfNulls(size)
        }
    }

}
