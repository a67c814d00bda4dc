/*
 * Carries a parcelable result made of an int code, a nested D and two strings, and exposes the
 * group list held in D. The parcel constructor and writeToParcel must keep the same field order,
 * because a Parcel is read back strictly in sequence.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable

data class ResourceGroupListBean(val c: Int, val d: D, val m: String, val t: String) : Parcelable {

    /**
     * Reads back in exactly the order writeToParcel writes; the !! calls throw if either string
     * slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        D.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
    ) {
    }

    val resourceGroupList: List<ResourceGroup>?
        get() = d?.groupList

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(c)
        d.writeToParcel(out, flags)
        out.writeString(m)
        out.writeString(t)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResourceGroupListBean> {
        override fun createFromParcel(parcel: Parcel): ResourceGroupListBean {
            return ResourceGroupListBean(parcel)
        }

        override fun newArray(size: Int): Array<ResourceGroupListBean?> {
            return arrayOfNulls(size)
        }
    }
}
