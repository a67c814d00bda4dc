/*
 * Gson fills it from theme JSON. The Parcelable code writes the fields in a fixed order, and
 * createFromParcel must read them back in exactly that order. Each nullable collection is written
 * as a count, -1 for null, followed by its entries, which keeps null apart from empty.
 */
package app.theme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The text of a version 2.0 theme: its sample content, the default style and one style per word
 * label, the text frame as fractions of the card (top, left, bottom, right) and its rotation in
 * degrees.
 */
data class CompoundText(@SerializedName("content")
                        val content: String? = null,
                        @SerializedName("defaultName")
                        val defaultName: String? = null,
                        @SerializedName("textStyle")
                        val textStyle: TextStyle? = null,
                        @SerializedName("styles")
                        val styles: Map<String, TextStyle>? = null,
                        @SerializedName("margins")
                        val margins: List<Float>? = null,
                        @SerializedName("size")
                        val size: Int = 0) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(defaultName)
        dest.writeParcelable(textStyle, flags)
        // Example: styles {title: s1, body: s2} writes 2, then title, s1, body, s2; a null map
        // writes only -1.
        dest.writeInt(styles?.size ?: -1)
        styles?.forEach { (label, style) ->
            dest.writeString(label)
            dest.writeParcelable(style, flags)
        }
        dest.writeInt(margins?.size ?: -1)
        margins?.forEach { dest.writeFloat(it) }
        dest.writeInt(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CompoundText> = object : Parcelable.Creator<CompoundText> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel): CompoundText {
                // readParcelable needs a class loader that can load TextStyle to rebuild the
                // styles.
                val loader = TextStyle::class.java.classLoader
                val content = source.readString()
                val defaultName = source.readString()
                val textStyle = source.readParcelable<TextStyle>(loader)
                val styleCount = source.readInt()
                // A LinkedHashMap keeps the entries in the order they were written.
                val styles = if (styleCount < 0) null else LinkedHashMap<String, TextStyle>().apply {
                    // The !! calls throw if a label or style comes back null; writeToParcel writes
                    // only the non-null keys and values of the map.
                    repeat(styleCount) { put(source.readString()!!, source.readParcelable(loader)!!) }
                }
                val marginCount = source.readInt()
                val margins = if (marginCount < 0) null else List(marginCount) { source.readFloat() }
                // size is read last, matching its last place in writeToParcel.
                return CompoundText(content, defaultName, textStyle, styles, margins, source.readInt())
            }

            override fun newArray(size: Int): Array<CompoundText?> = arrayOfNulls(size)
        }
    }
}
