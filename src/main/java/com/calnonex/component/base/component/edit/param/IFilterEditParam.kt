/*
 * Narrows the base edit settings to the filter ones and derives a filter name from filterPath.
 */
package com.calnonex.component.base.component.edit.param

import android.graphics.Bitmap

interface IFilterEditParam : IBaseEditParam {
    override var filterP2Path: String
    override var filterP2_1Path: String
    override var filterPath: String
    override var filterStrength: Float
    override var p2: Bitmap?
    override var p2_1: Bitmap?
    override var isNeedDecryt: Boolean

    /**
     * Keeps the text after the first slash, so "a/b/c" gives "b/c". A path with no slash, or one
     * whose only slash is at the end, gives "".
     */
    fun getFilterName(): String {
        val start = filterPath.indexOf("/")
        return if (start >= 0) {
            val name = filterPath.subSequence(start + 1, filterPath.length).toString()
            return name
        } else {
            ""
        }
    }
}
