/*
 * ResourceGroup holds a named group of RemoteResource items with its images, badges, charge level,
 * supported version range and priority, and it moves the group across a Parcel. writeToParcel
 * writes the scalar fields in declaration order, then the list size, then each resource through
 * writeParcelable, and finally priority. CREATOR.createFromParcel reads the values back in exactly
 * that sequence and passes them to the constructor. A change to the order or type of any value on
 * one side has to be mirrored on the other, or every later read goes wrong.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable

data class ResourceGroup(
        val id: Int,
        val groupName: String,
        val groupType: Int,
        val showName: String,
        val smallImgUrl: String, // 缩略图
        val shopImgUrl: String, // 商店图
        val detailImgUrl: String, //商品详情图
        val videoPreviewUrl: String, // 视频预览图
        val subscriptTypeNew: Int,
        val subscriptYypeHot: Int,
        val chargeLevel: String,
        val supportHighVersion: Long,
        val supportLowVersion: Long,
        val createTime: Int,
        val resourceList: List<RemoteResource>,
        val priority: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(groupName)
        out.writeInt(groupType)
        out.writeString(showName)
        out.writeString(smallImgUrl)
        out.writeString(shopImgUrl)
        out.writeString(detailImgUrl)
        out.writeString(videoPreviewUrl)
        out.writeInt(subscriptTypeNew)
        out.writeInt(subscriptYypeHot)
        out.writeString(chargeLevel)
        out.writeLong(supportHighVersion)
        out.writeLong(supportLowVersion)
        out.writeInt(createTime)
        // The count goes first so the reader knows how many parcelables follow. An empty list
        // writes 0 and no entries.
        out.writeInt(resourceList.size)
        // Each RemoteResource writes all its fields, and RemoteResource.CREATOR reads them back.
        for (resource in resourceList) out.writeParcelable(
                resource,
                flags
        )
        // Priority is written after the list, out of declaration order, so the reader must consume
        // every list entry before reading it.
        out.writeInt(priority)
    }


    companion object CREATOR : Parcelable.Creator<ResourceGroup> {
        override fun createFromParcel(parcel: Parcel): ResourceGroup {
            val id = parcel.readInt()
            // The !! throws on a null string. writeToParcel only writes non-null String
            // properties, so this holds for parcels this class produced.
            val groupName = parcel.readString()!!
            val groupType = parcel.readInt()
            val showName = parcel.readString()!!
            val smallImgUrl = parcel.readString()!!
            val shopImgUrl = parcel.readString()!!
            val detailImgUrl = parcel.readString()!!
            val videoPreviewUrl = parcel.readString()!!
            val subscriptTypeNew = parcel.readInt()
            val subscriptYypeHot = parcel.readInt()
            val chargeLevel = parcel.readString()!!
            val supportHighVersion = parcel.readLong()
            val supportLowVersion = parcel.readLong()
            val createTime = parcel.readInt()
            val resourceListSize = parcel.readInt()
            // The element type is nullable because readParcelable can return null. Capacity is
            // preset from the count that was just read.
            val resourceList = ArrayList<RemoteResource?>(resourceListSize)
            // Each entry is loaded with this class's class loader, which lets the parcel resolve
            // RemoteResource's CREATOR. For example, a stored size of 3 reads three parcelables
            // before priority.
            for (i in 0 until resourceListSize) resourceList.add(
                    parcel.readParcelable(
                            ResourceGroup::class.java.classLoader
                    )
            )
            val priority = parcel.readInt()
            // The cast is unchecked, so a null entry is not rejected here and surfaces only when
            // it is later used as a RemoteResource.
            @Suppress("UNCHECKED_CAST")
            return ResourceGroup(
                    id,
                    groupName,
                    groupType,
                    showName,
                    smallImgUrl,
                    shopImgUrl,
                    detailImgUrl,
                    videoPreviewUrl,
                    subscriptTypeNew,
                    subscriptYypeHot,
                    chargeLevel,
                    supportHighVersion,
                    supportLowVersion,
                    createTime,
                    resourceList as List<RemoteResource>,
                    priority
            )
        }

        override fun newArray(size: Int): Array<ResourceGroup?> {
            return arrayOfNulls(size)
        }

    }


}
