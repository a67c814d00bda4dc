/*
 * Parcelable holder of a start value, a ResourceGroup list and a haveData flag, written and read
 * in that order.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable

data class D(val start: Int, val groupList: List<ResourceGroup>, val haveData: Boolean): Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(start)
        out.writeInt(groupList.size)
        groupList.forEach {
            it.writeToParcel(out, flags)
        }
        // The Boolean is stored as the int 1 or 0, and createFromParcel treats any nonzero value
        // as true.
        out.writeInt(if (haveData) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<D> {
        /**
         * Reads the same sequence as the write, for example start 0 with two groups reads int 0,
         * int 2, two groups, then the flag int.
         */
        override fun createFromParcel(parcel: Parcel): D {
            val start = parcel.readInt()
            val size = parcel.readInt()
            val list = mutableListOf<ResourceGroup>()
            for (i in 0 until size) {
                list.add(ResourceGroup.CREATOR.createFromParcel(parcel))
            }
            val haveData = parcel.readInt() != 0
            return D(start, list, haveData)
        }

        override fun newArray(size: Int): Array<D?> = arrayOfNulls(size)
    }
}
