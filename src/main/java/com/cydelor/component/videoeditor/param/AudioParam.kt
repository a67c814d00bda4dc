/*
 * Holds an audio file path and its native id, and carries both through a Parcel, with the path
 * written before the id.
 */
package com.cydelor.component.videoeditor.param

import android.os.Parcel
import android.os.Parcelable

data class AudioParam(
    var path: String? = null,
    override var nativeId: Int = -1
) : IEditParam {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(nativeId)
    }

    companion object CREATOR : Parcelable.Creator<AudioParam> {
        override fun createFromParcel(parcel: Parcel): AudioParam {
            // readString can return null, so a null path survives the round trip unchanged.
            return AudioParam(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<AudioParam?> {
            return arrayOfNulls(size)
        }
    }
}
