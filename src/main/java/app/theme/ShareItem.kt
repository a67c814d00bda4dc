/*
 * Holds one share option: two integer values and a title, paired with a ShareTarget channel. It is
 * filled from JSON through its Gson field names and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field order, because a
 * Parcel carries no field names.
 */
package app.theme

import android.os.Parcel
import android.os.Parcelable
import app.media.ShareTarget
import com.google.gson.annotations.SerializedName

class ShareItem(
    @SerializedName("path")
    private val path: Int,
    @SerializedName("shareTitle")
    private val shareTitle: String,
    @SerializedName("bgPath")
    private val bgPath: Int,
    @SerializedName("channel")
    private val channel: ShareTarget,
) : Parcelable {

    fun getPath(): Int {
        return path
    }

    fun getShareTitle(): String {
        return shareTitle
    }

    fun getBgPath(): Int {
        return bgPath
    }

    fun getChannel(): ShareTarget {
        return channel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareItem) return false
        if (path != other.path) return false
        if (shareTitle != other.shareTitle) return false
        if (bgPath != other.bgPath) return false
        return channel == other.channel
    }

    /**
     * Mixes the four fields with the usual 31 multiplier, in the same order that equals compares
     * them, so equal items get equal hashes.
     */
    override fun hashCode(): Int {
        var result = path
        result = 31 * result + shareTitle.hashCode()
        result = 31 * result + bgPath
        result = 31 * result + channel.hashCode()
        return result
    }

    override fun toString(): String {
        return "ICShareItem(path=$path, shareTitle=$shareTitle, bgPath=$bgPath, channel=$channel)"
    }

    /**
     * Writes path, the title, bgPath and then the channel's enum name; createFromParcel reads the
     * same four values back in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(path)
        parcel.writeString(shareTitle)
        parcel.writeInt(bgPath)
        parcel.writeString(channel.name)
    }

    companion object CREATOR : Parcelable.Creator<ShareItem> {
        /**
         * The channel is rebuilt through ShareTarget.valueOf, which throws
         * IllegalArgumentException if the written name matches no current constant.
         */
        override fun createFromParcel(parcel: Parcel): ShareItem {
            return ShareItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                ShareTarget.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ShareItem?> {
            return arrayOfNulls(size)
        }
    }
}
