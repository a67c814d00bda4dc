/*
 * Parcelable holder of resource metadata: video ratio, image count, media config strings, file
 * name, category, path, theme name and type, and an optional font name. Each field is written and
 * read one by one in declaration order.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable

data class Extra(val videoRatio: String,
                 val resImageNum: Int,
                 val resMediaCfg: List<String>,
                 val fileName: String,
                 val category: Int,
                 val path: String,
                 val themeName: String,
                 val themeType: String,
                 val fontName: String? = null
): Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoRatio)
        out.writeInt(resImageNum)
        // Pairs with createStringArrayList on the read side, so the list comes back as an
        // ArrayList.
        out.writeStringList(resMediaCfg)
        out.writeString(fileName)
        out.writeInt(category)
        out.writeString(path)
        out.writeString(themeName)
        out.writeString(themeType)
        out.writeString(fontName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Extra> {
        /**
         * Non-null fields are read with !!, so a parcel holding null at any of those positions,
         * for instance one written in a different field order, throws NullPointerException. Only
         * fontName may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = Extra(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.createStringArrayList()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Extra?> = arrayOfNulls(size)
    }
}
