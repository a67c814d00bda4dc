/*
 * Holds the Quote list that Gson fills from the JSON key "text" and makes it Parcelable. It writes
 * the list size followed by each Quote's own parcel form.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfigJsonObject(
    @SerializedName("text")
    var quoteList: MutableList<Quote> = mutableListOf()
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(quoteList.size)
        quoteList.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ConfigJsonObject> {
        /**
         * Reads the size first and then that many Quotes, mirroring writeToParcel. If the order
         * differs, every later read is misaligned. A size of 0 yields an empty list.
         */
        override fun createFromParcel(parcel: Parcel) = ConfigJsonObject(
            mutableListOf<Quote>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(Quote.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<ConfigJsonObject?> = arrayOfNulls(size)
    }
}
