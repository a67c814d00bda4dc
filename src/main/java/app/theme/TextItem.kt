/*
 * Holds one Gson-mapped text entry with an id, text and title. Each defaults to an empty string in
 * the constructor, and all three are flattened to a Parcel as strings.
 */
package app.theme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TextItem(@SerializedName("id")
                    val id: String = "",
                    @SerializedName("text")
                    val text: String = "",
                    @SerializedName("title")
                    val title: String = ""): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(id)
            it.writeString(text)
            it.writeString(title)
        }
    }

    override fun toString(): String {
        return "ItemsItem(id=$id, text=$text, title=$title)"
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TextItem> = TextItemCreator()
    }

    class TextItemCreator: Parcelable.Creator<TextItem> {
        override fun createFromParcel(source: Parcel): TextItem {
            // Reads id, text and title in the order writeToParcel wrote them. The non-null
            // assertions hold for parcels written by this class, since it writes all three as
            // non-null strings.
            return TextItem(source.readString()!!,source.readString()!!,source.readString()!!)
        }

        override fun newArray(size: Int): Array<TextItem?> {
            return kotlin.arrayOfNulls(size)
        }

    }
}
