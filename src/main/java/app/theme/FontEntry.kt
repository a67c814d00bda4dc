/*
 * Gson maps the JSON fields. The secondary constructor builds an entry from resource values, turns
 * a null url into an empty string, and leaves path null and status FAILED. Equality uses id,
 * resTypeId, name and url, so path and status can change without changing equality, and hashCode
 * uses a subset of those fields.
 */
package app.theme

import android.os.Parcel
import android.os.Parcelable
import app.media.DownloadStatus
import com.google.gson.annotations.SerializedName

/**
 * A downloadable font (resource type 1061): its id and name on the resource server, the package
 * URL, and where and whether it was downloaded.
 */
class FontEntry(@SerializedName("id")
                var id: Int = 0,
                @SerializedName("resTypeId")
                var resTypeId: Int = 0,
                @SerializedName("name")
                var name: String? = null,
                @SerializedName("url")
                var url: String = "",
                @SerializedName("path")
                var path: String? = null,
                @SerializedName("status")
                var status: DownloadStatus = DownloadStatus.FAILED) : Parcelable {

    constructor(resId: Int, resTypeId: Int, resName: String?, packageUrl: String?) :
        this(resId, resTypeId, resName, packageUrl ?: "")

    fun getFontName(): String = name ?: ""

    fun getFontId(): Int = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(resTypeId)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(path)
        // status travels as its enum name, and valueOf throws IllegalArgumentException for a name
        // that is not a constant.
        dest.writeString(status.name)
    }

    override fun equals(other: Any?): Boolean =
        other is FontEntry && id == other.id && resTypeId == other.resTypeId && name == other.name && url == other.url

    /**
     * A null name hashes to 0. Example: id 3, resTypeId 1061, null name gives 31 * (31 * 3 + 1061)
     * = 35774.
     */
    override fun hashCode(): Int = 31 * (31 * id + resTypeId) + name.hashCode()

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FontEntry> = object : Parcelable.Creator<FontEntry> {
            // Reads in writeToParcel's order; url can take !! because it was written from a
            // non-null String.
            override fun createFromParcel(source: Parcel): FontEntry = FontEntry(source.readInt(), source.readInt(),
                source.readString(), source.readString()!!, source.readString(), DownloadStatus.valueOf(source.readString()!!))

            override fun newArray(size: Int): Array<FontEntry?> = arrayOfNulls(size)
        }
    }
}
