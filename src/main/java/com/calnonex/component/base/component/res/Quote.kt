/*
 * Quote carries an id, text and title across a Parcel. writeToParcel writes the three strings in
 * that order, and CREATOR.createFromParcel reads them back in the same order into the constructor.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Quote(
    @SerializedName("id") var id: String,
    @SerializedName("text") var text: String = "",
    @SerializedName("title") var title: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Quote> {
        override fun createFromParcel(parcel: Parcel): Quote {
            // Reads are positional, so this order must match writeToParcel's. A null string in the
            // parcel throws at the !!.
            return Quote(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Quote?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(text)
        out.writeString(title)
    }


}
