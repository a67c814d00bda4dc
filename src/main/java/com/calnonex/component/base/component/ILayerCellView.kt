/*
 * Defines what a layer cell view exposes to callers: its identity, current transform, blend and
 * edit state, teardown, and a bitmap hook for manual edits.
 */
package com.calnonex.component.base.component

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup

interface ILayerCellView {
    var viewType: String

    fun getRootPath(): String
    fun getLayerId(): String

    fun getTranslationX(): Float
    fun getTranslationY(): Float
    fun getScaleX(): Float
    fun getScaleY(): Float

    fun isBlend(): Boolean
    fun setBlend(blend: Int)
    fun isEditable(): Boolean
    fun destroy()

    /**
     * Defaults to a no-op, so an implementer overrides it only when it accepts child views.
     */
    fun addSubView(view: View, layoutParams: ViewGroup.LayoutParams? = null) {
    }

    /**
     * 所有的层统一接口，手动修图
     */
    fun getBitmapForManualEdit(bitmap: Bitmap): Bitmap

    fun releaseElement()
}
