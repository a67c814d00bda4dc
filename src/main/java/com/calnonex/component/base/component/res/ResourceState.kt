/*
 * Parcelable record of one resource's name, type id, URL hash and download state; urlMd5 and state
 * are var, so holders can update them in place.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable

data class ResourceState(val resName: String,
                         val resTypeId: Int,
                         var urlMd5: String,
                         var state: ResourceDownloadState
) : Parcelable {
    /**
     * Fields come back in the order writeToParcel writes them: name, type id, hash, then the
     * state's enum name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        ResourceDownloadState.valueOf(parcel.readString()!!)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(resName)
        out.writeInt(resTypeId)
        out.writeString(urlMd5)
        out.writeString(state.name)
    }

    companion object CREATOR : Parcelable.Creator<ResourceState> {
        override fun createFromParcel(parcel: Parcel): ResourceState {
            return ResourceState(parcel)
        }

        override fun newArray(size: Int): Array<ResourceState?> {
            return arrayOfNulls(size)
        }
    }
}
