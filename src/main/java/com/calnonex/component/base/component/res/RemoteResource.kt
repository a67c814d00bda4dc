/*
 * RemoteResource extends Resource with download, version, package, preview and priority data, and
 * it marks itself with the remote origin when constructed. toResource takes a plain Resource back
 * out of it. Parceling goes through one string: writeToParcel stores JsonParser.toJson(this), and
 * CREATOR rebuilds the object with JsonParser.fromJson. Both directions therefore depend on the
 * same property names, including the serialized name of jsonUrl.
 */
package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import json.JsonParser

class RemoteResource : Resource() {
    var otherPreviewUrl: String? = null
        private set // 古老的图标渲染方式
    var videoPreviewUrl: String? = null
        private set
    var id = 0 // 资源Id，用于下载
        private set
    var resId = 0 // 资源的item 对应普通key
        private set
    var v2PreviewUrl: String? = null // 用来记录userLocalRes中 默认资源底板预览图 address 或 添加按钮address
        private set
    var v3Preview_url: String? = null // 用来记录submit主页三期基础素材的预览图 address
    var supportHighVersion: Long = 0 // 最高支持版本，
    var supportLowVersion: Long = 0 // 该资源支持的最低版本
        private set
    var createTime = 0
        private set
    /**
     * Gson-based mapping reads and writes this property under the key jsonConfigUrl, not jsonUrl.
     */
    @SerializedName("jsonConfigUrl")
    var jsonUrl: String? = null
        private set
    var version: Long = 0
        private set
    var packageUrl: String? = null
        private set
    var packageSize: Long = 0
        private set
    var extra: String? = null
    var extraObject: Extra? = null

    /** 优先级  */
    var priority = 0

    init {
        // This overrides the inherited default of ORIGIN_LOCAL, so every RemoteResource starts out
        // remote.
        origin = ORIGIN_REMOTE
    }

    /**
     * Only the fields declared in Resource are copied into the new object. Remote-only data such
     * as id, packageUrl, version and priority is dropped. Because equals compares only
     * resShowName, the copy still equals this object.
     */
    fun toResource(): Resource {
        val resource = Resource()
        resource.resName = resName
        resource.origin = ORIGIN_REMOTE
        resource.resShowName = resShowName
        resource.v1PreviewUrl = v1PreviewUrl
        resource.subscriptTypeNew = subscriptTypeNew
        resource.subscriptYypeHot = subscriptYypeHot
        resource.resTypeId = resTypeId
        resource.chargeLevel = chargeLevel
        resource.path = path
        return resource
    }

    /**
     * Writes every field, Resource's too, as the JSON the server sends, so that a RemoteResource read
     * back (as ResourceGroup's list does) is whole and not the blank Resource of Resource.CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(JsonParser.toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteResource> = object : Parcelable.Creator<RemoteResource> {
            override fun createFromParcel(parcel: Parcel): RemoteResource {
                // The !! throws if fromJson yields null. The string read here must be the one
                // writeToParcel wrote.
                return JsonParser.fromJson(parcel.readString(), RemoteResource::class.java)!!
            }

            override fun newArray(size: Int): Array<RemoteResource?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The output lists none of the fields inherited from Resource, and it also leaves out jsonUrl.
     */
    override fun toString(): String {
        return "RemoteResource(id=$id, resId=$resId, v2PreviewUrl=$v2PreviewUrl, v3Preview_url=$v3Preview_url, " +
                "otherPreviewUrl=$otherPreviewUrl, videoPreviewUrl=$videoPreviewUrl, supportHighVersion=$supportHighVersion, " +
                "supportLowVersion=$supportLowVersion, createTime=$createTime, version=$version, " +
                "packageUrl=$packageUrl, packageSize=$packageSize, " +
                "extra=$extra, extraObject=$extraObject, priority=$priority)"
    }

}
