/*
 * Plain data record for one category: names, image and video URLs, timestamps, subscript flags and
 * its groups.
 */
package com.calnonex.component.base.component.res.news

data class Category(
    val categoryName: String,
    val categoryType: Int,
    val chargeLevel: String,
    val createTime: Int,
    val detailImgUrl: String,
    val groupList: List<Group>,
    val id: Int,
    val priority: Int,
    val shopImgUrl: String,
    val showName: String,
    val smallImgUrl: String,
    val subscriptTypeHot: Int,
    val subscriptTypeNew: Int,
    val updateTime: Int,
    val videoPreviewUrl: String
) {
    /**
     * Returns the same groupList instance, not a copy.
     */
    val resourceGroupList: List<Group>
        get() = groupList
}
