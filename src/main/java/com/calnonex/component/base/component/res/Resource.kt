package com.calnonex.component.base.component.res

import android.os.Parcel
import android.os.Parcelable

open class Resource : Parcelable {


    var resShowName: String? = null

    /**
     *  v1 渲染图片 地址
     *  在渲染底板的时候， 用这个参数去取图片
     */
    var v1PreviewUrl: String? = null
    var subscriptTypeNew: Int = 0 // 是否为最新推出， 1 最新，0 非最新
    var subscriptYypeHot: Int = 0 // 是否热门， 1 热门，0 非热门

    // 根据资源类型 定义一个id
    var resTypeId = 0
    //对应的资源名称 比如 bg_1
    var resName: String? = null // 资源名称
    /**
     * Holds one of the CHARGE_* string codes, not an int.
     */
    var chargeLevel: String? = CHARGE_FREE// 资源收费类型 // 1:免费 // 2：分享 // 3: 广告 // 4.会员

    //底板制作后生成的图片
    var path: String? = null // 底板制作后的生成的图片路径
    var origin: String? = ORIGIN_LOCAL // 为了统一数据格式，记录下所有的默认原件，避免下载带来的uri 更换


    /**
     * Equality depends only on resShowName, so two resources with different paths or origins
     * compare equal when their show names match.
     */
    override fun equals(o: Any?): Boolean {
        return if (o == null || o !is Resource) {
            false
        } else o.resShowName == resShowName
    }

    /**
     * Hashes resShowName, the one field equals compares.
     */
    override fun hashCode(): Int {
        return if (resShowName != null) resShowName.hashCode() else 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only a placeholder int is written, so none of the fields survive parceling; RemoteResource
     * writes its own.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        const val ORIGIN_LOCAL = "LOCAL"
        const val ORIGIN_REMOTE = "REMOTE"

        //1:免费 // 2：分享 // 3: 广告 // 4.会员
        const val CHARGE_FREE = "1"
        const val CHARGE_SHARE = "2"
        const val CHARGE_ADS = "3"
        const val CHARGE_VIP = "4"

        @JvmField
        val CREATOR: Parcelable.Creator<Resource> = object : Parcelable.Creator<Resource> {
            // Consumes the placeholder int written by writeToParcel and returns a blank Resource
            // with default fields.
            override fun createFromParcel(parcel: Parcel): Resource {
                parcel.readInt()
                return Resource()
            }

            override fun newArray(size: Int): Array<Resource?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "Resource(" +
                "resShowName=$resShowName," +
                " v1PreviewUrl=$v1PreviewUrl," +
                " subscriptTypeNew=$subscriptTypeNew," +
                " subscriptYypeHot=$subscriptYypeHot," +
                " resTypeId=$resTypeId," +
                " chargeLevel=$chargeLevel," +
                " path=$path," +
                " origin=$origin" +
                ")"
    }
}
