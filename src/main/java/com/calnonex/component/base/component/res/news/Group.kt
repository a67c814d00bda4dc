/*
 * Holds one resource group record mapped from JSON, bundling its names, images, version bounds,
 * priority and list of RemoteResource entries.
 */
package com.calnonex.component.base.component.res.news

import com.google.gson.annotations.SerializedName
import com.calnonex.component.base.component.res.ConfigJsonObject
import com.calnonex.component.base.component.res.RemoteResource

/**
 * Gson reads the JSON keys configJsonObject and jsonConfigUrl into jsonObject and jsonUrl; under
 * Gson's default naming every other property uses its own name as key.
 */
data class Group(
    val chargeLevel: String, val createTime: Int, val detailImgUrl: String,
    val groupName: String, val groupType: Int, val id: Int, val priority: Int,
    val resourceList: List<RemoteResource>, @SerializedName("configJsonObject")
    val jsonObject: ConfigJsonObject, @SerializedName("jsonConfigUrl")
    val jsonUrl: String, val shopImgUrl: String, val showName: String,
    val smallImgUrl: String, val subscriptTypeHot: Int, val subscriptTypeNew: Int,
    val supportHighVersion: Int, val supportLowVersion: Int, val updateTime: Int, val videoPreviewUrl: String
)
