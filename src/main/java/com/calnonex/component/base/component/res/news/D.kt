/*
 * Bundles a category list with a haveData flag and a start value.
 */
package com.calnonex.component.base.component.res.news

data class D(val categoryList: List<Category>, val haveData: Boolean, val start: Int)
