/*
 * A Room entity for one quote row that also travels between components as a Parcelable.
 * writeToParcel writes every constructor field in declaration order, and CtItemCreator reads them
 * back in that same order straight into the constructor. The two methods must therefore change
 * together. hasChanged sits outside the constructor, so it is not parcelled and is false again
 * after a round trip.
 */
package home.content

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.theme.TextItem

/**
 * One row of the quotations table. The constructor order is the column order QuotationDaoImpl
 * reads; cId is the id from textItem, or the next free id for a self quote.
 */
@Entity(tableName = "quotations")
data class CtItem(val categoryName: String = "",
                  var theme: String = "",
                  val defaultTheme: String = "",
                  val textItem: TextItem = TextItem(),
                  var lockType: Int = 0,
                  val groupName: String = "",
                  @PrimaryKey
                  @JvmField val cId: Int = 0,
                  @JvmField var updateTime: Long = 0,
                  @JvmField var createTime: Long = 0,
                  @JvmField var hasCollected: Boolean = false,
                  @JvmField var hasShared: Boolean = false,
                  @JvmField var hasDeleted: Boolean = false,
                  @JvmField val hasSelf: Boolean = false): Parcelable {

    /**
     * Not stored and not part of equality.
     */
    @Ignore
    @JvmField var hasChanged = false

    /**
     * These are plain getters; getType returns categoryName, not a separate type field.
     */
    fun getItem(): TextItem = textItem

    fun getThemeName(): String = theme

    fun getType(): String = categoryName

    /**
     * lockType 0 is free.
     */
    fun isUnlocked(): Boolean = lockType == 0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match the reads in CtItemCreator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(categoryName)
            it.writeString(theme)
            it.writeString(defaultTheme)
            it.writeParcelable(textItem, flags)
            it.writeInt(lockType)
            it.writeString(groupName)
            it.writeInt(cId)
            it.writeLong(updateTime)
            it.writeLong(createTime)
            // Booleans are written as 1 or 0, and the creator treats any nonzero int as true.
            it.writeInt(if (hasCollected) 1 else 0)
            it.writeInt(if (hasShared) 1 else 0)
            it.writeInt(if (hasDeleted) 1 else 0)
            it.writeInt(if (hasSelf) 1 else 0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CtItem> = CtItemCreator()
    }

    class CtItemCreator: Parcelable.Creator<CtItem> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(source: Parcel): CtItem {
            // The arguments are read in write order and passed positionally to the constructor.
            // The !! calls make a parcel holding a null string or item throw NullPointerException
            // instead of building a partial CtItem. The suppression covers the class-loader form
            // of readParcelable.
            return CtItem(source.readString()!!, source.readString()!!, source.readString()!!,
                source.readParcelable(TextItem::class.java.classLoader)!!, source.readInt(),
                source.readString()!!, source.readInt(), source.readLong(), source.readLong(),
                source.readInt() != 0, source.readInt() != 0, source.readInt() != 0,
                source.readInt() != 0)
        }

        /**
         * Every slot starts as null, and the parcel framework fills them in.
         */
        override fun newArray(size: Int): Array<CtItem?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
