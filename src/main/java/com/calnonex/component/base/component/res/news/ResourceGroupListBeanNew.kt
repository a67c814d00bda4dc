package com.calnonex.component.base.component.res.news

/**
 * Fields c, d and m match the JSON keys as they stand.
 */
data class ResourceGroupListBeanNew(val c: Int, val d: D, val m: String) {
    // d may still be null when filled in by JSON deserialization
    val resourceCategoryList: List<Category>? get() = d?.categoryList
}
